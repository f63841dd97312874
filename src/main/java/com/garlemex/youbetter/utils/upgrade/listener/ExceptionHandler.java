/*
 * Single-method callback that is handed an Exception to deal with.
 */
package com.garlemex.youbetter.utils.upgrade.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
