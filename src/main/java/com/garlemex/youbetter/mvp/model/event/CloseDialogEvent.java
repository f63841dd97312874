/*
 * Event object carrying one Class value, set once at construction.
 */
package com.garlemex.youbetter.mvp.model.event;

public class CloseDialogEvent {

    public Class clazz;

    public CloseDialogEvent(Class clazz) {
        this.clazz = clazz;
    }
}
