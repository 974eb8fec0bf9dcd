package he.chu.yang.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import he.chu.yang.activity.DetailArticleActivity;
import he.chu.yang.adapter.ArticleAdapter;
import he.chu.yang.ad.AdFragment;
import he.chu.yang.entity.ArticleModel;

import maoni.nuanmo.xinmyre.R;

/**
 * Article list tab. A tap only stores the article; the detail page opens later, from
 * onViewLaidOut.
 */
public class EncyclopediaFragment extends AdFragment {
    // ==================== 控件绑定 ====================
    @BindView(R.id.fl_feed) FrameLayout flFeed;      // 信息流广告容器
    @BindView(R.id.rv) RecyclerView rv;         // 文章列表 RecyclerView

    // ==================== 成员变量 ====================
    private ArticleAdapter adapter;           // 文章列表适配器
    /**
     * Set on each tap and cleared once the article opens, so a later onViewLaidOut call opens
     * nothing until the next tap.
     */
    private ArticleModel selectedArticle;      // 选中的文章（点击后跳转）

    // ==================== 跳转文章详情页 ====================
    /**
     * 跳转到选中的文章详情页。
     * 如果用户点击了文章列表项，则打开对应文章的详情页面。
     */
    private void openSelectedArticle() {
        // Null until the first tap, so a layout callback before any selection opens nothing.
        if (selectedArticle != null) {
            DetailArticleActivity.start(context, selectedArticle);
            selectedArticle = null;
        }
    }

    // ==================== 文章列表项点击监听 ====================
    /**
     * 文章列表项点击事件处理。
     * 保存选中的文章数据，并调用 refreshUi()。
     *
     * @param adapter  适配器实例
     * @param view     被点击的视图项
     * @param position 被点击项的位置索引
     */
    private void onArticleSelected(BaseQuickAdapter adapter, View view, int position) {
        // The listener hands over a raw BaseQuickAdapter, so this cast relies on ArticleAdapter
        // holding only ArticleModel items.
        ArticleModel article = (ArticleModel) adapter.getItem(position);
        selectedArticle = article;
        // Nothing opens here; the stored article is opened only from onViewLaidOut.
        refreshUi();
    }

    // ==================== Fragment 核心方法 ====================

    /**
     * 获取 Fragment 布局资源 ID。
     *
     * @return R.layout.fragment_encyclopedia
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_encyclopedia;
    }

    /**
     * 初始化视图组件。
     * - 显示信息流广告
     * - 配置 RecyclerView（垂直线性布局）
     * - 创建文章适配器并设置点击监听
     * - 加载文章数据（ArticleModel.getData()）
     * - 设置空数据占位布局
     */
    @Override
    protected void initViews() {
        // 显示信息流广告
        showFeedAd(flFeed);

        // 配置 RecyclerView 为垂直滚动列表
        rv.setLayoutManager(new LinearLayoutManager(activity));

        // 创建文章适配器
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);

        // 设置文章列表项点击监听器
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onArticleSelected(baseAdapter, view, position);
        });

        // 加载文章数据（来自 ArticleModel.getData()）
        adapter.setNewInstance(ArticleModel.getData());

        // 设置空数据时的占位布局
        adapter.setEmptyView(R.layout.empty_layout);
    }

    // ==================== 打开选中的文章 ====================

    /**
     * 通过 flFeed.post() 在稍后打开已选中文章的详情页。
     */
    @Override
    protected void onViewLaidOut() {
        // View.post runs the open on the main thread after the current callback returns, not
        // inside it.
        flFeed.post(() -> {
            openSelectedArticle();
        });
    }
}
