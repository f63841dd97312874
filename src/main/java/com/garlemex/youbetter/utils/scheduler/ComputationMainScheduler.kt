package com.garlemex.youbetter.utils.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Values on an {@link Schedulers#computation()} scheduler but observed on an
 * {@link AndroidSchedulers#mainThread()} scheduler.
 */
class ComputationMainScheduler<T>
/**
 * Creates a new transformer.
 */
private constructor() : BaseScheduler<T>(Schedulers.computation(), AndroidSchedulers.mainThread())
