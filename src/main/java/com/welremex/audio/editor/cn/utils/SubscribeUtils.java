/*
 * RxJava 1 helpers that run work on the io scheduler and deliver results on the Android main
 * thread, returning the Subscription so callers can cancel it. counter and interval emit ticks,
 * doOnUIThread and its delayed form run an action once, and the two generate overloads defer a
 * caller's Observable factory. counter, interval and the two-argument generate log errors with the
 * full stack trace and, outside debug builds, pass them to CrashHandler; the three-argument
 * generate leaves errors to the caller.
 */
package com.welremex.audio.editor.cn.utils;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.util.ApkResources;
import com.welremex.audio.editor.cn.logic.CrashHandler;

import org.slf4j.LoggerFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.slf4j.Logger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

public class SubscribeUtils {

    /**
     * One static logger is shared by all the error handlers in this class.
     */
    public static Logger logger = LoggerFactory.getLogger(SubscribeUtils.class);

    public static Subscription counter(int count, Action1<Long> action) {
        // The first tick is emitted at once, and take(count + 1) gives the values 0 through count:
        // count 3 emits 0, 1, 2 and 3 over three seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(action,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //print error
                                StringWriter errors = new StringWriter();
                                // The stack trace is captured into a string for the logger and is
                                // also printed to standard error.
                                throwable.printStackTrace(new PrintWriter(errors));
                                throwable.printStackTrace();
                                logger.error(errors.toString());
                                //report error
                                if (!ApkResources.isDebug(ContextHolder.get())) {
                                    CrashHandler.getInstance().handleException(throwable);
                                }
                            }
                        });
    }

    /**
     * subscribe() gets no error action here, so an exception from action is not logged or reported the
     * way generate does.
     */
    public static Subscription doOnUIThread(Action0 action) {
        // just(true) emits once and completes, and observeOn comes before doOnCompleted, so the
        // action runs on the main thread.
        return Observable
                .just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(action)
                .subscribe();
    }

    public static Subscription doOnUIThreadDelayed(Action0 action, long time) {
        return Observable
                .just(true)
                .delay(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(action)
                .subscribe();
    }

    /**
     * factory is only invoked through Observable.defer when the chain is subscribed, so its blocking
     * calls run inside the chain.
     */
    public static <T> Subscription generate(Func0<Observable<T>> factory, Action1<T> action) {
        return Observable.defer(factory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //print error
                        StringWriter errors = new StringWriter();
                        throwable.printStackTrace(new PrintWriter(errors));
                        throwable.printStackTrace();
                        logger.error(errors.toString());
                        //report error
                        if (!ApkResources.isDebug(ContextHolder.get())) {
                            CrashHandler.getInstance().handleException(throwable);
                        }
                    }
                });
    }

    public static Subscription interval(Action1<Long> action, long interval, TimeUnit unit) {
        // Unlike counter, the first tick comes after one full interval, and ticks continue until
        // unsubscribed.
        return Observable.interval(interval, unit)
                .onBackpressureBuffer(100000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //print error
                        StringWriter errors = new StringWriter();
                        throwable.printStackTrace(new PrintWriter(errors));
                        throwable.printStackTrace();
                        logger.error(errors.toString());
                        //report error
                        if (!ApkResources.isDebug(ContextHolder.get())) {
                            CrashHandler.getInstance().handleException(throwable);
                        }
                    }
                });
    }

    public static <T> Subscription generate(Func0<Observable<T>> factory, Action1<T> onNext, Action1<Throwable> onError) {
        return Observable.defer(factory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(onNext, onError);
    }

}
