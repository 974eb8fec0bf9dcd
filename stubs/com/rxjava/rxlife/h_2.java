/*
 * Replacement for the RxHttp and RxLife libraries as the app calls them (the short names are the
 * app's; no registry serves them under these names): written from the app's calls. See README,
 * "Stand-ins".
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** A request's tie to a lifecycle owner, such as a screen. */
public class h_2 {

    private final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Answers go to the main thread, and only while the owner lives. */
    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }

    boolean isAlive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
