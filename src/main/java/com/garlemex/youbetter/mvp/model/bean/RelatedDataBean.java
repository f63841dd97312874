/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.garlemex.youbetter.mvp.model.bean;

public class RelatedDataBean {
}
