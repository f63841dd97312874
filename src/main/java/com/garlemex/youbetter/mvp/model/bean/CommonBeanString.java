package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply whose data is a plain string: {"code":0,"msg":"…","data":"…"}.
 */
public class CommonBeanString extends ResponseBean<String> {
}
