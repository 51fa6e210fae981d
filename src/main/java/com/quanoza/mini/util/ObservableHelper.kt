/*
 * Ticks from seconds down to 0, one value a second, delivered on the main thread; countDown(3)
 * emits 3, 2, 1, 0, with the first at once.
 */
package com.quanoza.mini.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object ObservableHelper {

    fun countDown(seconds: Int): Observable<Int> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((seconds + 1).toLong())
            .map { seconds - it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
