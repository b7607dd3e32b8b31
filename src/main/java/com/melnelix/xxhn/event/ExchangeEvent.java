/*
 * Carries one id string in a public field set by the constructor.
 */
package com.melnelix.xxhn.event;

/**
 * 兑换
 */
public class ExchangeEvent {
    public String id;

    public ExchangeEvent(String id) {
        this.id = id;
    }


}
