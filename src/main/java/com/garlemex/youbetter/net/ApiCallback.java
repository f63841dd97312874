/*
 * Base callback where only onSuccess must be implemented; onFail, onComplete and onStart default
 * to doing nothing.
 */
package com.garlemex.youbetter.net;

import io.reactivex.disposables.Disposable;

public abstract class ApiCallback<T> {
    /**
     * 成功的回调函数
     *
     * @param t 实体泛型
     */
    public abstract void onSuccess(T t);


    public void onFail(String method) {
    }

    public void onComplete() {
    }

    public void onStart(Disposable d) {
    }
}
