package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply of the legacy personal-setting requests.
 */
public class PersonalSettingBean extends ResponseBean<Object> {
}
