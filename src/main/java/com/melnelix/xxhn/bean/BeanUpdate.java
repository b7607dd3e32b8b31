package com.melnelix.xxhn.bean;

/**
 * Newer app version offered by data/update: its version name, release notes and download url.
 */
public class BeanUpdate {
    /**
     * version is put into the dialog title and url is handed to the downloader exactly as they
     * arrive.
     */
    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "BeanUpdate{" +
                "version='" + version + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
