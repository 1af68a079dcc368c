/*
 * One shared raw-type transformer for compose(); callers get an unchecked element type.
 */
package com.zaldefen.ulifeplus.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes upstream on the io scheduler and delivers on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ThreadTransformer {

    public static final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // subscribeOn runs the upstream on io threads, and observeOn hands each emission and
            // the terminal event to the main thread.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };
}
