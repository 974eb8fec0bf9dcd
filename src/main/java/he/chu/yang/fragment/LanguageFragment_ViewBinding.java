package he.chu.yang.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import maoni.nuanmo.xinmyre.R;

/**
 * 声音/语言 Fragment 的 ButterKnife ViewBinding 实现类。
 *
 * <p>通过 {@link Utils#findRequiredViewAsType(View, int, String, Class)} 将布局文件中的 View
 * 注入到 {@link LanguageFragment} 的对应字段中。
 */
public class LanguageFragment_ViewBinding implements Unbinder {
    private LanguageFragment target;

    /**
     * 构造绑定实例，将指定布局中的 View 注入到 Fragment 的字段中。
     *
     * @param target 需要注入 View 的 Fragment 目标对象
     * @param source 包含待绑定 UI 控件的布局视图根节点
     */
    public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
        this.target = target;
        // Both views are required: if the bound layout lacks fl_feed or rv, or has the wrong type,
        // this throws.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    /** Clears the injected fields, so the fragment lets go of its old views. */
    @Override
    public void unbind() {
        target.flFeed = null;
        target.rv = null;
    }
}
