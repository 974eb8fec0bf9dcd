/*
 * Replacement for BaseRecyclerViewAdapterHelper 3 (not served by any package registry): written
 * from the app's calls, with the members they use. See README, "Stand-ins".
 */
package com.chad.library.a.a.f;

/** Marks an adapter that can load more rows at the end of its list. */
public interface d_2 {
}
