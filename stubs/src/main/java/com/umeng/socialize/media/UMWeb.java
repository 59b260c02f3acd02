/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a web link to share. */
package com.umeng.socialize.media;

public class UMWeb extends UMLinkMedia {
    public UMWeb(String url) {
        super("web", url);
    }
}
