/*
 * Replacement for BaseRecyclerViewAdapterHelper 3 (not served by any package registry): written
 * from the app's calls, with the members they use. See README, "Stand-ins".
 */
package com.chad.library.a.a.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Row long-click listener; true when the long click was handled. */
public interface e_2 {
    boolean a(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
