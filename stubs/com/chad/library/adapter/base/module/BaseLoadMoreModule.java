/*
 * Replacement for BaseRecyclerViewAdapterHelper 3 (not served by any package registry): written
 * from the app's calls, with the members they use. See README, "Stand-ins".
 */
package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.d.f_2;

/**
 * Asks its listener for more rows when the user scrolls the list to its end. After a request it
 * waits for p() (that page came, more may follow) or q() (no more rows).
 */
public class BaseLoadMoreModule {

    private f_2 listener;
    private boolean autoLoadMore = true;
    private boolean enableIfNotFullPage = true;
    private boolean loading;
    private boolean ended;

    public void y(f_2 listener) {
        this.listener = listener;
    }

    /** Whether reaching the end loads by itself. */
    public void v(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Whether a list shorter than the screen loads more without being scrolled. */
    public void x(boolean enable) {
        this.enableIfNotFullPage = enable;
    }

    /** The requested page came; the end of the list may ask again. */
    public void p() {
        loading = false;
        ended = false;
    }

    /** There are no more rows. */
    public void q() {
        loading = false;
        ended = true;
    }

    public void reset() {
        loading = false;
        ended = false;
    }

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                boolean scrolled = dy > 0;
                if ((scrolled || enableIfNotFullPage) && !view.canScrollVertically(1)) {
                    request();
                }
            }
        });
    }

    private void request() {
        if (!autoLoadMore || loading || ended || listener == null) {
            return;
        }
        loading = true;
        listener.a();
    }
}
