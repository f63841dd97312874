package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply of /userservice/user/register; only code and msg are read.
 */
public class LoginBindPhoneBean extends ResponseBean<Object> {
}
