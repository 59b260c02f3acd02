/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a video link to
 * share, with title, description and thumbnail. */
package com.umeng.socialize.media;

public class UMVideo {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMVideo(String url) {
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
        return "video " + url + " [" + title + "] " + description + " (" + thumb + ")";
    }
}
