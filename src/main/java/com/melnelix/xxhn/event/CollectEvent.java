/*
 * Wraps a success flag, message and BeanInfo list, passing all three straight to
 * BaseResponseEvent.
 */
package com.melnelix.xxhn.event;

import com.melnelix.xxhn.base.BaseResponseEvent;
import com.melnelix.xxhn.bean.BeanInfo;

import java.util.ArrayList;

public class CollectEvent extends BaseResponseEvent<ArrayList<BeanInfo>>{

    public CollectEvent(boolean state, String msg, ArrayList<BeanInfo> data) {
        super(state, msg, data);
    }


}
