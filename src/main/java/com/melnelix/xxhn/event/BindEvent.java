/*
 * Carries a BeanLogin object in one public field.
 */
package com.melnelix.xxhn.event;

import com.melnelix.xxhn.bean.BeanLogin;

public class BindEvent {
    public BeanLogin bean;

    public BindEvent(BeanLogin bean) {
        this.bean = bean;
    }
}
