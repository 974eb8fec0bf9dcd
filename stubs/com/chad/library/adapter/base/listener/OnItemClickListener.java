/*
 * Replacement for BaseRecyclerViewAdapterHelper 3 (not served by any package registry): written
 * from the app's calls, with the members they use. See README, "Stand-ins".
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
