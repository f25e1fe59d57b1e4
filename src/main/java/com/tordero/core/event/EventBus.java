/*
 * Process-wide publish and subscribe channel built on an RxJava subject. post routes each event to
 * the main thread, and subscribe filters the stream by class. getInstance and getDefault return
 * the same object.
 */
package com.tordero.core.event;

import android.os.Handler;
import android.os.Looper;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线. One bus for the whole app. Events reach subscribers on the main thread: a post made
 * on the main thread is delivered at once, a post from another thread is handed to the main
 * looper first.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /**
     * A PublishSubject keeps no history, so a subscriber gets only events delivered after it
     * subscribed; the serialized wrapper keeps onNext calls from overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.onNext(event);
        } else {
            // Off the main thread the event is queued, so it reaches subscribers later than the
            // post call returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bus.onNext(event);
                }
            });
        }
    }

    /**
     * Only events of the given type reach onNext. An exception thrown by onNext goes to onError
     * and ends the subscription.
     */
    public <T> Subscription subscribe(Class<T> type, Action1<T> onNext, Action1<Throwable> onError) {
        // ofType also admits subclasses of type; keep the returned Subscription to unsubscribe.
        return bus.ofType(type).subscribe(onNext, onError);
    }
}
