package com.garlemex.youbetter.utils.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Values on an {@link Schedulers#io()} scheduler but observed on an
 * {@link AndroidSchedulers#mainThread()} scheduler.
 */
class IoMainScheduler<T> : BaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread())
