/*
 * Delivers search results as a success flag, message and BeanInfo list, handed to
 * BaseResponseEvent with no extra fields.
 */
package com.melnelix.xxhn.event;

import com.melnelix.xxhn.base.BaseResponseEvent;
import com.melnelix.xxhn.bean.BeanInfo;

import java.util.List;

public class SearchEvent extends BaseResponseEvent<List<BeanInfo>> {

    public SearchEvent(boolean state, String msg, List<BeanInfo> data) {
        super(state, msg, data);
    }
}
