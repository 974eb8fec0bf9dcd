/*
 * Stand-in for the RxLife library (no registry here serves it), written from the app's calls.
 * See README, "Stand-ins".
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

/** Ties an Observable to a lifecycle owner, such as a screen. */
public final class RxLife {

    private RxLife() {
    }

    /** Answers go to the main thread, and only while the owner lives. */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
