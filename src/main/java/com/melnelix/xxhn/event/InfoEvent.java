/*
 * Carries a BeanInfo list result with its success flag and message, plus the index of the fragment
 * that asked for it, so listeners can tell their own results apart.
 */
package com.melnelix.xxhn.event;

import com.melnelix.xxhn.base.BaseResponseEvent;
import com.melnelix.xxhn.bean.BeanInfo;

import java.util.List;

public class InfoEvent extends BaseResponseEvent<List<BeanInfo>> {
    public int position;//哪个fragment请求的

    public InfoEvent(int position, boolean state, String msg, List<BeanInfo> data) {
        super(state, msg, data);
        this.position = position;
    }

    /**
     * Prints only position; state, message and data are left out.
     */
    @Override
    public String toString() {
        return "InfoEvent{" +
                "position=" + position +
                '}';
    }
}
