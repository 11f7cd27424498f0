package com.alvatix.yinuo.misc.bean;

/**
 * An EventBus message: a name that subscribers switch on (e.g. "location", "chooseCity",
 * "finishPay") and an optional payload.
 */
public class MessageEvent {

    private String message;
    private Object object;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
