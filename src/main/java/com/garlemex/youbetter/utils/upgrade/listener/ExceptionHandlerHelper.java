/*
 * Keeps one static ExceptionHandler: init stores the handler it is given only while none is set,
 * and getInstance returns null until then.
 */
package com.garlemex.youbetter.utils.upgrade.listener;

public class ExceptionHandlerHelper {
    private static ExceptionHandler instance;

    public static void init(ExceptionHandler exceptionHandler) {
        if (instance == null) {
            synchronized (ExceptionHandlerHelper.class) {
                if (instance == null) {
                    instance = exceptionHandler;
                }
            }
        }
    }

    public static ExceptionHandler getInstance() {
        return instance;
    }
}
