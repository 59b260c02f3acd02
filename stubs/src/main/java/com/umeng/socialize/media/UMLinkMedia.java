/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a link to share
 * (web page or video), with title, description and thumbnail. */
package com.umeng.socialize.media;

public abstract class UMLinkMedia {
    private final String kind;
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    UMLinkMedia(String kind, String url) {
        this.kind = kind;
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return kind + " " + url + " [" + title + "] " + description + " (" + thumb + ")";
    }
}
