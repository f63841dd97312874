package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply that carries only code and msg: {"code":0,"msg":"…","data":null}.
 */
public class CommonBean extends ResponseBean<Object> {
}
