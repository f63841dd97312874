package com.garlemex.youbetter.utils.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Values on a {@link Schedulers#single()} scheduler but observed on an
 * {@link AndroidSchedulers#mainThread()} scheduler.
 */
class SingleMainScheduler<T>
/**
 * Creates a new transformer.
 */
private constructor() : BaseScheduler<T>(Schedulers.single(), AndroidSchedulers.mainThread())
