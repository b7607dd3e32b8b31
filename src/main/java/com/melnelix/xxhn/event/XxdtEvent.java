/*
 * Holds a success flag, message and BeanInfo list, forwarded unchanged to BaseResponseEvent with
 * no fields of its own.
 */
package com.melnelix.xxhn.event;

import com.melnelix.xxhn.base.BaseResponseEvent;
import com.melnelix.xxhn.bean.BeanInfo;

import java.util.List;

public class XxdtEvent extends BaseResponseEvent<List<BeanInfo>>{
    public XxdtEvent(boolean state, String msg, List<BeanInfo> data) {
        super(state, msg, data);
    }
}
