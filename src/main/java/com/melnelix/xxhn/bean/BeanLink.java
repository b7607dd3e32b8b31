package com.melnelix.xxhn.bean;

/**
 * Related link from data/link, filled by Gson; nothing in the app reads it yet.
 */
public class BeanLink {
    /**
     * No accessors; only reflection reads or writes these fields.
     */
    private String id;
    private String title;
    private String url;
}
