package com.garlemex.youbetter.utils.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Values on a {@link Schedulers#trampoline()} scheduler but observed on an
 * {@link AndroidSchedulers#mainThread()} scheduler.
 */
class TrampolineMainScheduler<T>
/**
 * Creates a new transformer.
 */
private constructor() : BaseScheduler<T>(Schedulers.trampoline(), AndroidSchedulers.mainThread())
