/*
 * Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize): a web link to share; it
 * keeps the link and its title, which tell what was shared.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Ignored here; the real UMWeb stores the description for the share.
     */
    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
