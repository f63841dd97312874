package com.garlemex.youbetter.mvp.model.bean;

/**
 * State sent by an H5 game page; nothing of it is read.
 */
public class H5GameStateBean {
}
