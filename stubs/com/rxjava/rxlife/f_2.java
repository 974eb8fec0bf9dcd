/*
 * Replacement for the RxHttp and RxLife libraries as the app calls them (the short names are the
 * app's; no registry serves them under these names): written from the app's calls. See README,
 * "Stand-ins".
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import e.a.a.g.a;
import h.f.i.r;

/** A request tied to a lifecycle, run when an observer subscribes. */
public class f_2<T> {

    private final r request;
    private final h_2 life;

    public f_2(r request, h_2 life) {
        this.request = request;
        this.life = life;
    }

    /**
     * Runs the request on a worker thread. On the main thread, and only while the owner lives, the
     * observer gets the answer then completion, or the error.
     */
    public void a(a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T value = request.execute();
                main.post(() -> {
                    if (life.isAlive()) {
                        observer.g(value);
                        observer.a();
                    }
                });
            } catch (Throwable error) {
                main.post(() -> {
                    if (life.isAlive()) {
                        observer.f(error);
                    }
                });
            }
        }, "rxhttp").start();
    }
}
