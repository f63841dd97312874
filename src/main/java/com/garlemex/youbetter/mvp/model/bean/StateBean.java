/*
 * Empty serializable type; TrackLeanBean extends it and adds every field.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

public class StateBean implements Serializable {
}
