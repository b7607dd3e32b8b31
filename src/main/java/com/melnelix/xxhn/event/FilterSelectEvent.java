/*
 * Pairs a section index with the chosen filter key, both set by the constructor.
 */
package com.melnelix.xxhn.event;

/**
 * 筛选项
 */
public class FilterSelectEvent {
    public int position;//哪个板块
    public String key;//所选项

    public FilterSelectEvent(int position, String key) {
        this.position = position;
        this.key = key;
    }
}
