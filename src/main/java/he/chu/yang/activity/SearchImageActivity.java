/*
 * Shows image search results in a three-column grid. It fetches the whole result list once on a
 * single background thread and hands it to the adapter 30 items at a time. On start and on
 * pull-to-refresh, loadItems queries ImageRepository off the UI thread, replaces allItems, then
 * posts back to rebuild the first page. Scrolling to the end queues a delayed appendPage that
 * slices the next 30 items from allItems. pageIndex and hasMore are written only inside runnables
 * posted to the UI thread, while allItems is replaced on the worker thread.
 */
package he.chu.yang.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.adapter.ImageSearchAdapter;
import he.chu.yang.ad.BaseActivity;
import he.chu.yang.data.ImageRepository;
import he.chu.yang.decoration.GridSpaceItemDecoration;
import he.chu.yang.entity.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import maoni.nuanmo.xinmyre.R;

public class SearchImageActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ImageSearchAdapter adapter;
    /**
     * Read from the intent with -1 as the default; any value other than 0 makes loadItems search
     * for title, so a missing extra also searches by title.
     */
    private int flag;
    private String title;

    // 数据
    private List<DataModel> allItems = new ArrayList<>();
    /**
     * The shown prefix of allItems, rebuilt from index 0 on each refresh and extended by
     * appendPage.
     */
    private List<DataModel> pageItems = new ArrayList<>();
    /**
     * Zero-based index of the last page shown; page n covers allItems indexes n*30 up to (n+1)*30.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;

    // 线程池
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // setupViews must run first, because it reads title and flag from the intent and creates the
        // adapter that refreshData relies on.
        setupViews();
        refreshData();
        initSwipeRefresh();
    }

    /**
     * Pull-to-refresh path: fetchFirstPage runs on the worker, then showFirstPage runs on the UI
     * thread.
     */
    private void loadDataAsync() {
        // 子线程加载数据
        executor.execute(this::fetchFirstPage);
    }

    private void enableLoadMore() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    private void finishLoadMore() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Auto load-more calls onLoadMoreRequested when the user scrolls to the last item, and does
     * not fire while the list is too short to fill the screen.
     */
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreRequested();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void initSwipeRefresh() {
        // 设置颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
        swipeRefreshLayout.setSize(0);
        // 监听下拉
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Maps hasMore to the adapter footer: loadMoreEnd stops further requests, while
     * loadMoreComplete allows the next one.
     */
    private void updateLoadMoreState() {
        if (!hasMore) {
            finishLoadMore();
        } else {
            enableLoadMore();
        }
    }

    /**
     * Runs on the worker thread, so the title update is posted to the UI thread; returns an empty
     * list when the search throws.
     */
    private List<DataModel> loadItems() {
        List<DataModel> list = new ArrayList<>();
        try {
            String key;
            // A nonzero flag searches for the passed title and labels it as results; zero shows
            // the title unchanged but searches a fixed keyword.
            if (flag != 0) {
                activity.runOnUiThread(() -> topBar.setTitle(title + "搜索结果"));
                key = title;
            } else {
                activity.runOnUiThread(() -> topBar.setTitle(title));
                key = "动漫";
            }
            list = ImageRepository.search(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Initial-load path: the spinner turns on, fetchData runs on the worker, then onDataRefreshed
     * resets the pages and clears the spinner.
     */
    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        executor.execute(this::fetchData);
    }

    private void setupViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // RV grid
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 13),
                QMUIDisplayHelper.dp2px(activity, 13)));

        title = getIntent().getStringExtra("title");
        flag = getIntent().getIntExtra("flag", -1);
        adapter = new ImageSearchAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setEmptyView(R.layout.empty_layout);
        // 加载更多
        initLoadMore();
    }

    private void onDataRefreshed() {
        resetPages();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void fetchData() {
        allItems = loadItems();
        activity.runOnUiThread(this::onDataRefreshed);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        DataModel item = adapter.getItem(position);
        cc.shinichi.library.ImagePreview preview = cc.shinichi.library.ImagePreview.getInstance();
        preview.setContext(activity);
        preview.setImage(item.content);
        preview.setEnableClickClose(true);
        preview.setEnableBackClose(true);
        preview.start();
    }

    private void appendPage() {
        // With 75 items and pageIndex 0, start is 30 and end is 60; pageIndex becomes 1 and
        // hasMore is 60 < 75. The next call adds 60..75, sets pageIndex to 2, and hasMore to 90 <
        // 75, which is false, ending load-more.
        int start = (pageIndex + 1) * 30;
        // Nothing is left to slice, so the footer is closed and later requests are refused.
        if (start >= allItems.size()) {
            finishLoadMore();
            hasMore = false;
            return;
        }

        int end = Math.min(start + 30, allItems.size());
        // subList returns a view of allItems, and that same view is handed to both pageItems and
        // the adapter.
        List<DataModel> nextItems = allItems.subList(start, end);

        if (!nextItems.isEmpty()) {
            pageItems.addAll(nextItems);
            adapter.addData(nextItems);
            pageIndex++;
            hasMore = (pageIndex + 1) * 30 < allItems.size();

            if (hasMore) {
                enableLoadMore();
            } else {
                finishLoadMore();
            }
        } else {
            finishLoadMore();
            hasMore = false;
        }
    }

    /**
     * Runs on the worker: the one-second sleep holds the queue, so a refresh submitted meanwhile
     * waits behind it.
     */
    private void loadNextPageDelayed() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(this::appendPage);
    }

    /**
     * Same page rebuild as resetPages, but this one also stops the pull-to-refresh spinner. With
     * 45 items the first page takes indexes 0..30, and hasMore is 45 > 30, which is true.
     */
    private void showFirstPage() {
        pageItems.clear();
        pageIndex = 0;
        hasMore = true;

        if (allItems.size() > 0) {
            int end = Math.min(30, allItems.size());
            pageItems.addAll(allItems.subList(0, end));
            hasMore = allItems.size() > 30;
        }

        // A fresh copy is handed over, so later edits to pageItems do not change the adapter's
        // list.
        adapter.setNewInstance(new ArrayList<>(pageItems));
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
    }

    private void fetchFirstPage() {
        allItems = loadItems();
        activity.runOnUiThread(this::showFirstPage);
    }

    private void onRefresh() {
        loadDataAsync();
    }

    private void resetPages() {
        pageItems.clear();
        pageIndex = 0;
        hasMore = true;

        if (allItems.size() > 0) {
            int end = Math.min(30, allItems.size());
            pageItems.addAll(allItems.subList(0, end));
            hasMore = allItems.size() > 30;
        }

        adapter.setNewInstance(new ArrayList<>(pageItems));
        updateLoadMoreState();
    }

    private void onLoadMoreRequested() {
        if (!hasMore) {
            finishLoadMore();
            return;
        }
        // Only the delay runs on the worker; the slicing happens back on the UI thread in
        // appendPage.
        executor.execute(this::loadNextPageDelayed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
