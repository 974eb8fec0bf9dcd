package he.chu.yang.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import maoni.nuanmo.xinmyre.R;

/**
 * 百科 Fragment 的 ButterKnife ViewBinding 实现类。
 *
 * <p>通过 {@link Utils#findRequiredViewAsType(View, int, String, Class)} 将布局文件中的 View
 * 注入到 {@link EncyclopediaFragment} 的对应字段中。
 */
public class EncyclopediaFragment_ViewBinding implements Unbinder {
    private EncyclopediaFragment fragment;

    /**
     * 构造绑定实例，将指定布局中的 View 注入到 Fragment 的字段中。
     *
     * @param fragment 需要注入 View 的 Fragment 目标对象
     * @param view     包含待绑定 UI 控件的布局视图根节点
     */
    public EncyclopediaFragment_ViewBinding(EncyclopediaFragment fragment, View view) {
        this.fragment = fragment;
        // Both views are required: if the bound layout lacks fl_feed or rv, or has a view of
        // another type there, this throws.
        fragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        fragment.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    /** Clears the injected fields, so the fragment lets go of its old views. */
    @Override
    public void unbind() {
        fragment.flFeed = null;
        fragment.rv = null;
    }
}
