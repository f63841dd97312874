/*
 * The body of one log entry sent to the logging endpoint: an event name, an error text and extra
 * info.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * Body of general-service/log.
 */
public class TrackExceptionBean {

    private String event;
    private String error;
    private String info;

    /**
     * The only constructor. It takes all three values at once, and the setters can replace them
     * later.
     */
    public TrackExceptionBean(String event, String error, String info) {
        this.event = event;
        this.error = error;
        this.info = info;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
