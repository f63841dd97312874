package com.garlemex.youbetter.mvp.model.event;

/**
 * A plain message between screens, one of Constants.PAUSE / UNPAUSE / RETRY / FINISH.
 */
public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
