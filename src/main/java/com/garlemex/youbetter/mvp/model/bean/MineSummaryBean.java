package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply of /userservice/dataSummary/detail; nothing of it is read.
 */
public class MineSummaryBean {
}
