package com.garlemex.youbetter.utils.scheduler

import io.reactivex.disposables.Disposable

/**
 * description：rxjava线程调度管理类
 */
object RxUtils {

    /**
     * Returns a new io to main transformer.
     *
     * @param <T> the type of the value in the event publisher
     * @return the new created transformer.
    </T> */
    @JvmStatic
    fun <T> ioToMain(): IoMainScheduler<T> {
        return IoMainScheduler()
    }

    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
