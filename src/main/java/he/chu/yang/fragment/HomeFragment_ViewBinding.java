package he.chu.yang.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import maoni.nuanmo.xinmyre.R;

/**
 * 首页 Fragment 的 ButterKnife ViewBinding 实现类。
 *
 * <p>通过 {@link Utils#findRequiredViewAsType(View, int, String, Class)} 将布局文件中的 View
 * 注入到 {@link HomeFragment} 的对应字段中。
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * 构造绑定实例，将指定布局中的 View 注入到 Fragment 的字段中。
     *
     * @param target 需要注入 View 的 Fragment 目标对象
     * @param source 包含待绑定 UI 控件的布局视图根节点
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // All ten views are required: a missing id or a wrong type in the bound layout throws
        // here. After a successful bind, ivMic and loadingMask are non-null.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", ImageView.class);
        target.qib2 = Utils.findRequiredViewAsType(source, R.id.qib2, "field 'qib2'", ImageView.class);
        target.qib3 = Utils.findRequiredViewAsType(source, R.id.qib3, "field 'qib3'", ImageView.class);
        target.qib4 = Utils.findRequiredViewAsType(source, R.id.qib4, "field 'qib4'", ImageView.class);
        target.loadingMask = Utils.findRequiredViewAsType(source, R.id.loading_mask, "field 'loadingMask'", FrameLayout.class);
        target.recordingMask = Utils.findRequiredViewAsType(source, R.id.recording_mask, "field 'recordingMask'", FrameLayout.class);
        target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
        target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    }

    /** Clears the injected fields, so the fragment lets go of its old views. */
    @Override
    public void unbind() {
        target.flFeed = null;
        target.rv = null;
        target.qib1 = null;
        target.qib2 = null;
        target.qib3 = null;
        target.qib4 = null;
        target.loadingMask = null;
        target.recordingMask = null;
        target.tvRecordingTime = null;
        target.ivMic = null;
    }
}
