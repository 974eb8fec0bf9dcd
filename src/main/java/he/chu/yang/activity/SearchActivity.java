/*
 * Loads the whole result set on one background thread, then shows it five items at a time. The
 * initial load, pull-to-refresh and each load-more all run on the same single-thread executor, so
 * they execute one after another. Each result is handed back to the UI thread with runOnUiThread
 * before the adapter is touched. allData holds the full list and pagedData mirrors what the
 * adapter shows. pageIndex and hasMoreData track how far paging has reached, and both reset paths
 * rebuild the first page and the load-more state from allData.
 */
package he.chu.yang.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.adapter.SearchAdapter;
import he.chu.yang.ad.BaseActivity;
import he.chu.yang.data.DataRepository;
import he.chu.yang.entity.DataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import maoni.nuanmo.xinmyre.R;

/**
 * 搜索结果页面Activity
 * 
 * 该类负责展示搜索结果，提供以下功能：
 * 1. 显示搜索结果列表，支持分页加载
 * 2. 提供下拉刷新和上拉加载更多功能
 * 3. 支持不同来源(flag)的搜索结果展示
 * 4. 点击列表项跳转到详情页面
 * 
 * 数据来源：
 * - flag=0: 数据源中第12条之后的数据
 * - flag=1: 数据源中第20条之后的数据
 * - flag=其他: 根据搜索标题搜索得到的数据
 */
public class SearchActivity extends BaseActivity {

    /**
     * 每页显示的数据条数
     */
    private static final int PAGE_SIZE = 5;

    /**
     * 顶部导航栏，显示页面标题和返回按钮
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * 下拉刷新控件
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 结果列表，展示搜索结果数据
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * 列表适配器，负责数据绑定和视图创建
     */
    private SearchAdapter adapter;
    
    /**
     * 所有数据，包含获取到的完整数据集
     */
    private List<DataModel> allData = new ArrayList<>();

    /**
     * 当前页面显示的数据，是allData的子集，用于分页加载
     */
    private List<DataModel> pagedData = new ArrayList<>();

    /**
     * 当前页码，从0开始
     */
    private int pageIndex = 0;

    /**
     * 是否还有更多数据可加载
     */
    private boolean hasMoreData = true;

    /**
     * 后台执行器，用于异步加载数据
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    /**
     * 搜索来源标志，决定从哪里获取数据
     * 0: 数据源中第12条之后的数据
     * 1: 数据源中第20条之后的数据
     * 其他: 根据搜索标题搜索
     */
    private int sourceFlag;
    
    /**
     * 搜索标题或查询条件
     */
    private String title;

    /**
     * 刷新数据并在后台执行
     */
    private void refreshInBackground() {
        // Pull-to-refresh runs through here. The work is queued behind any load-more still waiting
        // on the executor.
        executor.execute(() -> loadInitialData());
    }

    /**
     * 启用加载更多功能
     */
    private void enableLoadMore() {
        // loadMoreComplete ends the current load-more so that reaching the footer can trigger the
        // next page.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * 禁用加载更多功能
     * 当没有更多数据时调用
     */
    private void disableLoadMore() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * 设置加载更多监听器
     * 初始化适配器的加载更多功能
     */
    private void setupLoadMoreListener() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                SearchActivity.this.onLoadMore();
            }
        });
        // With auto load on, reaching the end of the list calls onLoadMore without a tap. The next
        // setting keeps it from firing when the rows do not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 设置下拉刷新
     * 配置SwipeRefreshLayout的外观和行为
     */
    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh()); // 设置刷新监听器
    }

    /**
     * 更新加载更多状态
     * 根据是否有更多数据来启用或禁用加载更多功能
     */
    private void updateLoadMoreState() {
        if (!hasMoreData) {
            disableLoadMore();
        } else {
            enableLoadMore();
        }
    }

    /**
     * 获取数据
     * 根据搜索来源标志获取不同的数据集
     * 
     * @return 搜索结果数据列表
     */
    private List<DataModel> fetchData() {
        List<DataModel> data = new ArrayList<>();
        try {
            switch (sourceFlag) {
                case 0:
                    // 获取数据源中第12条之后的数据
                    activity.runOnUiThread(() -> topBar.setTitle(title));
                    data = DataRepository.getAllData();
                    // Lists of 12 or fewer items are returned whole rather than cut. With 30
                    // items, the result holds items 12 to 29, 18 in all.
                    if (data.size() > 12) {
                        data = data.subList(12, data.size());
                    }
                    break;
                case 1:
                    // 获取数据源中第20条之后的数据
                    activity.runOnUiThread(() -> topBar.setTitle(title));
                    data = DataRepository.getAllData();
                    if (data.size() > 20) {
                        data = data.subList(20, data.size());
                    }
                    break;
                default:
                    // 根据搜索标题搜索数据
                    activity.runOnUiThread(() -> topBar.setTitle(title + "搜索结果"));
                    data = DataRepository.searchData(title);
                    break;
            }
        } catch (Exception e) {
            // Any exception leaves data as the empty list created above, so the empty layout is
            // shown.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 开始刷新数据
     * 设置刷新状态并异步加载数据
     */
    private void startRefreshing() {
        // The spinner is shown right away because this first load is started in code, not by a
        // pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        executor.execute(() -> reloadData());
    }

    /**
     * 设置列表
     * 初始化RecyclerView、获取传递的参数并配置适配器
     */
    private void setupList() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        rv.setLayoutManager(new LinearLayoutManager(activity));
        title = getIntent().getStringExtra("title"); // 获取搜索标题
        // With no 'flag' extra the value is -1, which takes the default branch and searches by
        // title.
        sourceFlag = getIntent().getIntExtra("flag", -1); // 获取搜索来源标志
        adapter = new SearchAdapter(); // 创建适配器
        rv.setAdapter(adapter); // 设置适配器
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onItemClick(baseQuickAdapter, view, position); // 设置点击监听器
        });
        adapter.setEmptyView(R.layout.empty_layout); // 设置空视图
        setupLoadMoreListener(); // 设置加载更多监听器
    }

    /**
     * 结束刷新
     * 重置分页数据并停止刷新动画
     */
    private void finishRefresh() {
        resetPageData(); // 重置分页数据
        swipeRefreshLayout.setRefreshing(false); // 停止刷新动画
    }

    /**
     * 重新加载数据
     * 在后台线程获取数据
     */
    private void reloadData() {
        allData = fetchData(); // 获取所有数据
        // allData is replaced off the main thread, but the adapter is rebuilt only on the UI
        // thread.
        activity.runOnUiThread(() -> { finishRefresh(); });
    }

    /**
     * 返回按钮点击事件处理
     * 
     * @param view 被点击的视图
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 列表项点击事件处理
     * 跳转到详情页面
     * 
     * @param baseQuickAdapter 适配器
     * @param view 被点击的视图
     * @param position 点击位置
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads from the adapter's own list, which matches pagedData, so the position maps to the
        // tapped row.
        DataModel dataModel = adapter.getItem(position);
        DetailGeneralActivity.start(context, dataModel);
    }

    /**
     * 追加下一页数据
     */
    private void appendNextPage() {
        // The next page starts after pages 0 through pageIndex. With pageIndex 1 and PAGE_SIZE 5,
        // reading starts at index 10.
        int startIndex = (pageIndex + 1) * PAGE_SIZE;
        if (startIndex >= allData.size()) {
            disableLoadMore();
            hasMoreData = false;
            return;
        }
        
        // The last page may be short. With 12 items and a start of 10, endIndex is 12 and two
        // items are added.
        int endIndex = Math.min(startIndex + PAGE_SIZE, allData.size());
        List<DataModel> nextPageData = allData.subList(startIndex, endIndex);
        if (!nextPageData.isEmpty()) {
            pagedData.addAll(nextPageData);
            adapter.addData(nextPageData);
            pageIndex++;
            
            // More remains only if the following page would start inside allData. After that
            // two-item page, 15 < 12 is false, so load-more ends.
            hasMoreData = (pageIndex + 1) * PAGE_SIZE < allData.size();
            if (hasMoreData) {
                enableLoadMore();
            } else {
                disableLoadMore();
            }
        } else {
            disableLoadMore();
            hasMoreData = false;
        }
    }

    /**
     * 延迟加载更多数据
     */
    private void delayLoadMore() {
        try {
            // Runs on the executor thread, so the one-second pause delays any refresh queued after
            // it but not the UI.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        activity.runOnUiThread(() -> appendNextPage());
    }

    /**
     * 显示初始数据
     */
    private void showInitialData() {
        pagedData.clear();
        pageIndex = 0;
        hasMoreData = true;
        
        if (allData.size() > 0) {
            int endIndex = Math.min(PAGE_SIZE, allData.size());
            pagedData.addAll(allData.subList(0, endIndex));
            // Exactly PAGE_SIZE items leaves hasMoreData false, because 5 > 5 fails and no second
            // page exists.
            hasMoreData = allData.size() > PAGE_SIZE;
        }
        
        // A copy is handed over so that the adapter's list and pagedData stay separate, and
        // appendNextPage adds each page to each list once.
        adapter.setNewInstance(new ArrayList<>(pagedData));
        // This is the only place the refresh-listener path stops the spinner.
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
    }

    /**
     * 加载初始数据
     */
    private void loadInitialData() {
        allData = fetchData();
        
        activity.runOnUiThread(() -> {
            showInitialData();
        });
    }

    /**
     * 刷新数据
     */
    private void onRefresh() {
        refreshInBackground();
    }

    /**
     * 重置分页数据
     */
    private void resetPageData() {
        pagedData.clear();
        pageIndex = 0;
        hasMoreData = true;
        
        if (allData.size() > 0) {
            int endIndex = Math.min(PAGE_SIZE, allData.size());
            pagedData.addAll(allData.subList(0, endIndex));
            hasMoreData = allData.size() > PAGE_SIZE;
        }
        
        // Same rebuild as showInitialData, but finishRefresh stops the spinner after it.
        adapter.setNewInstance(new ArrayList<>(pagedData));
        updateLoadMoreState();
    }

    /**
     * 加载更多数据
     */
    private void onLoadMore() {
        // Guards against a load-more event after the end was reached, so no delayed task is
        // queued.
        if (!hasMoreData) {
            disableLoadMore();
            return;
        }
        executor.execute(() -> delayLoadMore());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        // The adapter and the intent values must exist before startRefreshing queues a load that
        // reads them.
        setupList();
        startRefreshing();
        setupSwipeRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks from being accepted, but a task already running or queued still
        // completes.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
