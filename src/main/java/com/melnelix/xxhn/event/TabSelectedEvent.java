/*
 * Holds one target tab index in a public field set by the constructor.
 */
package com.melnelix.xxhn.event;

/**
 * 变换选项卡到指定位置
 */
public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
