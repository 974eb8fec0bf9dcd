/*
 * Replacement for BaseRecyclerViewAdapterHelper 3 (not served by any package registry): written
 * from the app's calls, with the members they use. See README, "Stand-ins".
 */
package com.chad.library.a.a.d;

/** Called when the list reached its end and may load more rows. */
public interface f_2 {
    void a();
}
