package com.garlemex.youbetter.mvp.model.event;

/**
 * Event holding a raw Class, so any Class object can be passed.
 */
public class CloseActivityEvent {

    public Class clazz;

    public CloseActivityEvent(Class clazz) {
        this.clazz = clazz;
    }
}
