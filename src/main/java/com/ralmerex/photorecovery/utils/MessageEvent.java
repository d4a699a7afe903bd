package com.ralmerex.photorecovery.utils;

/**
 * An EventBus message: one of the EventBusAction strings and what goes with it.
 */
public class MessageEvent {
    public final String action;
    public final Object object;

    public MessageEvent(String action, Object object) {
        this.action = action;
        this.object = object;
    }
}
