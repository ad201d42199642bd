/*
 * Turns streams of HttpResult envelopes into streams of their payloads, so callers see only data
 * or an error. sTransformer is applied with compose and splits each envelope inside flatMap.
 * sTransformer2 reuses it for lists and then replaces a null list. No subscribeOn or observeOn is
 * applied here, so work stays on whatever threads the caller chose.
 */
package com.taltanix.daijia.consumer.szmayiclient.http;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the server's answer: its data on success, else an error carrying the server's message.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        // A failed code becomes onError with a RuntimeException whose message is
                        // the server's message, so subscribers can show e.getMessage() directly.
                        if (result.code != HttpResult.SUCCESS) {
                            return Observable.error(new RuntimeException(result.message));
                        }
                        // On success, data is emitted as it is, even when null. For list replies,
                        // sTransformer2 handles the null case.
                        return Observable.just(result.data);
                    }
                });
            }
        };
    }

    /**
     * For list answers: a missing data element gives an empty list.
     */
    public static <T> Observable.Transformer<HttpResult<List<T>>, List<T>> sTransformer2() {
        return new Observable.Transformer<HttpResult<List<T>>, List<T>>() {
            @Override
            public Observable<List<T>> call(Observable<HttpResult<List<T>>> observable) {
                // The explicit type argument makes the inner transformer work on List<T>, so the
                // same success check runs first.
                return observable.compose(RxSchedulers.<List<T>>sTransformer())
                        .map(new Func1<List<T>, List<T>>() {
                            @Override
                            public List<T> call(List<T> list) {
                                // A success reply without data, such as {code:0}, arrives here as
                                // null and becomes an empty immutable list, so callers can loop
                                // over it without a null check.
                                return list == null ? Collections.<T>emptyList() : list;
                            }
                        });
            }
        };
    }
}
