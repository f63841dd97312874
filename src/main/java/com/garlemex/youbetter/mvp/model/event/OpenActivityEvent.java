package com.garlemex.youbetter.mvp.model.event;

/**
 * Names the activity by String, unlike CloseDialogEvent which holds a Class.
 */
public class OpenActivityEvent {

    public String clazz;

    public OpenActivityEvent(String clazz) {
        this.clazz = clazz;
    }
}
