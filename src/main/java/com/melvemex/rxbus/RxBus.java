/*
 * Process-wide event bus over one serialized PublishSubject. post may be called from any thread,
 * and subscribers receive only events posted after they subscribe.
 */
package com.melvemex.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events reach subscribers of their class on the main thread.
 */
public class RxBus {
  private static final RxBus INSTANCE = new RxBus();
  private final Subject<Object> mBus = PublishSubject.create().toSerialized();

  public static RxBus getInstance() {
    return INSTANCE;
  }

  public void post(Object event) {
    mBus.onNext(event);
  }

  /**
   * Delivery continues until the returned Disposable is disposed.
   */
  public <T> Disposable subscribe(Class<T> eventType, Consumer<T> consumer) {
    return mBus.ofType(eventType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer);
  }
}
