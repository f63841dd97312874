/*
 * Shared, mutable record of learning-track fields: category, action, course, lesson, level, unit
 * and item ids, plus a duration and a number. init and getInstance create the static instance only
 * when it is null, so later calls return the same object. Any setter therefore changes what every
 * caller sees. init takes the class lock and logs when it creates the instance. The public
 * constructor still allows separate instances outside the shared one.
 */
package com.garlemex.youbetter.mvp.model.bean;

import android.util.Log;

import java.io.Serializable;

public class TrackLeanBean extends StateBean implements Serializable {

    /**
     * Null until init or getInstance first runs, and nothing here sets it back to null.
     */
    private static TrackLeanBean trackLeanBean;


    private String category;
    private String action;
    private String classCategory;
    private String courseId;
    /**
     * duration and number are longs that default to 0 until set.
     */
    private long duration;
    private String lessonId;
    private String levelId;
    private String mmpageItemId;
    private long number;
    private String unitId;

    public TrackLeanBean() {
    }

    public static void init() {
        synchronized (TrackLeanBean.class) {
            // Leaves an existing instance and its field values in place, so calling init again
            // does not reset them.
            if (trackLeanBean == null) {
                Log.e("<reset>", "reset TrackLeanBean manager");
                trackLeanBean = new TrackLeanBean();
            }
        }
    }

    public static TrackLeanBean getInstance() {
        if (trackLeanBean == null) {
            trackLeanBean = new TrackLeanBean();
        }
        return trackLeanBean;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getClassCategory() {
        return classCategory;
    }

    public void setClassCategory(String classCategory) {
        this.classCategory = classCategory;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getMmpageItemId() {
        return mmpageItemId;
    }

    public void setMmpageItemId(String mmpageItemId) {
        this.mmpageItemId = mmpageItemId;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

}
