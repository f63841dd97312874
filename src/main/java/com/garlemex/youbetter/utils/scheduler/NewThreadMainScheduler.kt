package com.garlemex.youbetter.utils.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Values on a new {@link Schedulers#newThread()} scheduler but observed on an
 * {@link AndroidSchedulers#mainThread()} scheduler.
 */
class NewThreadMainScheduler<T>
/**
 * Creates a new transformer.
 */
private constructor() : BaseScheduler<T>(Schedulers.newThread(), AndroidSchedulers.mainThread())
