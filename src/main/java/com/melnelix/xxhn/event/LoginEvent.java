/*
 * Passes a login result, meaning its state flag, message and BeanLogin, unchanged to
 * BaseResponseEvent.
 */
package com.melnelix.xxhn.event;

import com.melnelix.xxhn.base.BaseResponseEvent;
import com.melnelix.xxhn.bean.BeanLogin;

public class LoginEvent extends BaseResponseEvent<BeanLogin> {
    public LoginEvent(boolean state, String msg, BeanLogin data) {
        super(state, msg, data);
    }
}
