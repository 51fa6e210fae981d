package com.melvemex.http;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxHelper {

  /**
   * Emits data when the reply is ok (just completes when data is null), otherwise fails with an
   * ApiException carrying the server's msg.
   */
  public static <T> ObservableTransformer<BaseModel<T>, T> handleResult() {
    return upstream -> upstream
        .flatMap(model -> model.success() ? just(model.data)
            : Observable.<T>error(new ApiException(model.msg)))
        .compose(new SchedulerTransformer<T>());
  }

  /**
   * Like handleResult, but emits the value under key in the data map.
   */
  public static <T> ObservableTransformer<BaseMapModel<T>, T> handleMapResult(String key) {
    return upstream -> upstream
        .flatMap(model -> model.success() ? just(model.map(key))
            : Observable.<T>error(new ApiException(model.msg)))
        .compose(new SchedulerTransformer<T>());
  }

  private static <T> Observable<T> just(T value) {
    return value != null ? Observable.just(value) : Observable.<T>empty();
  }
}
