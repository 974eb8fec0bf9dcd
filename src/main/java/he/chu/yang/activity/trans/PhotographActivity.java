/*
 * Camera capture screen that leads into recognition. Setup checks camera permission: with it, the
 * preview and shutter are shown at once and a Camera2Helper is bound to the texture view; without
 * it, a start button and permission text ask for it first. cameraHelper is the shared state every
 * handler checks, and null means the camera is not yet available. A saved photo or an album pick
 * ends in RecognitionActivity.Companion.start with the image path, after which this screen
 * finishes.
 */
package he.chu.yang.activity.trans;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.pickmedialib.PickerMediaContract;
import com.melrivel.pickmedialib.PickerMediaParameter;
import com.melrivel.pickmedialib.PickerMediaResult;
import com.melrivel.pickmedialib.permission.PermissionUtils;

import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;

import he.chu.yang.R;
import he.chu.yang.ad.BaseActivity;
import he.chu.yang.view.camera.Camera2Helper;
import he.chu.yang.view.camera.CameraFocusView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

@SuppressLint("all")
public final class PhotographActivity extends BaseActivity implements Camera2Helper.SavePictureListener {
    /**
     * Registered in initView and launched from the album button; it stays null until then.
     */
    private ActivityResultLauncher<PickerMediaParameter> pictureLauncher;
    /**
     * Null until camera permission is known to be granted; every camera action and the album
     * button check it first.
     */
    private Camera2Helper cameraHelper;

    /**
     * A checked button gets 16sp bold text and an unchecked one 12sp regular, so the selected type
     * stands out.
     */
    private final void updateRadioStyle(RadioButton radioButton) {
        if (radioButton.isChecked()) {
            radioButton.setTextSize(16f);
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            radioButton.setTextSize(12f);
            radioButton.setTypeface(Typeface.DEFAULT);
        }
    }

    private final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    private static final void onBackClick(PhotographActivity activity, View it) {
        activity.finish();
    }

    /**
     * All three buttons are restyled, not only the checked one, so the newly checked button is
     * enlarged and the previous one shrinks back. Ids other than the three type buttons are
     * ignored.
     */
    private static final void onTypeChanged(PhotographActivity activity, RadioGroup group, int checkedId) {
        switch (checkedId) {
            case maoni.nuanmo.xinmyre.R.id.rb_type1:
            case maoni.nuanmo.xinmyre.R.id.rb_type2:
            case maoni.nuanmo.xinmyre.R.id.rb_type3:
                RadioButton rb_type1 = (RadioButton) activity.findCachedView(R.id.rb_type1);
                activity.updateRadioStyle(rb_type1);
                RadioButton rb_type2 = (RadioButton) activity.findCachedView(R.id.rb_type2);
                activity.updateRadioStyle(rb_type2);
                RadioButton rb_type3 = (RadioButton) activity.findCachedView(R.id.rb_type3);
                activity.updateRadioStyle(rb_type3);
                break;
        }
    }

    private static final void onPickResult(PhotographActivity activity, PickerMediaResult result) {
        // Only the first picked item's path is used. This screen finishes so that it is not left
        // behind the result screen.
        if (result.isPicked()) {
            RecognitionActivity.Companion.start(activity, result.getResultData().get(0).getPath());
            activity.finish();
        }
    }

    private static final void onAlbumClick(PhotographActivity activity, View it) {
        // The album is gated on cameraHelper, so it stays unavailable until camera permission has
        // led to a helper being created.
        if (activity.cameraHelper == null) {
            activity.showErrorTip(it, "请先授权");
            return;
        }

        ActivityResultLauncher<PickerMediaParameter> launcher = activity.pictureLauncher;
        if (launcher != null) {
            PickerMediaParameter mediaParameter = new PickerMediaParameter();
            mediaParameter.picture();
            launcher.launch(mediaParameter);
        }
    }

    private static final void onStartClick(PhotographActivity activity, View it) {
        // PermissionUtils runs the callback only once camera permission is granted; the callback
        // then switches the screen into camera mode.
        PermissionUtils.requestPermission(activity.mActivity, "拍照识别", () -> enableCameraFromStart(activity), "android.permission.CAMERA");
    }

    /**
     * Shows the preview and shutter, hides the start prompt, then creates the helper on the
     * texture view. It registers this activity as the save listener so that captures come back to
     * onSavePictureSuccess or onSavePictureFail.
     */
    private static final void enableCameraFromStart(PhotographActivity activity) {
        TextureView texture_view = (TextureView) activity.findCachedView(R.id.texture_view);
        texture_view.setVisibility(View.VISIBLE);
        QMUIAlphaImageButton qib_photograph = (QMUIAlphaImageButton) activity.findCachedView(R.id.qib_photograph);
        qib_photograph.setVisibility(View.VISIBLE);
        QMUIAlphaImageButton qib_start = (QMUIAlphaImageButton) activity.findCachedView(R.id.qib_start);
        qib_start.setVisibility(View.GONE);
        TextView tv_permission = (TextView) activity.findCachedView(R.id.tv_permission);
        tv_permission.setVisibility(View.GONE);
        activity.cameraHelper = new Camera2Helper(activity, texture_view);
        Camera2Helper helper = activity.cameraHelper;
        if (helper != null) {
            helper.setSavePictureListener(activity);
        }
    }

    private static final void onPermissionClick(PhotographActivity activity, View it) {
        // Same permission request as the start button, so tapping the permission text works as a
        // second entry point.
        PermissionUtils.requestPermission(activity.mActivity, "拍照识别", () -> enableCameraFromPermission(activity), "android.permission.CAMERA");
    }

    /**
     * Performs the same view switch and helper creation as enableCameraFromStart.
     */
    private static final void enableCameraFromPermission(PhotographActivity activity) {
        TextureView texture_view = (TextureView) activity.findCachedView(R.id.texture_view);
        texture_view.setVisibility(View.VISIBLE);
        QMUIAlphaImageButton qib_photograph = (QMUIAlphaImageButton) activity.findCachedView(R.id.qib_photograph);
        qib_photograph.setVisibility(View.VISIBLE);
        QMUIAlphaImageButton qib_start = (QMUIAlphaImageButton) activity.findCachedView(R.id.qib_start);
        qib_start.setVisibility(View.GONE);
        TextView tv_permission = (TextView) activity.findCachedView(R.id.tv_permission);
        tv_permission.setVisibility(View.GONE);
        activity.cameraHelper = new Camera2Helper(activity, texture_view);
        Camera2Helper helper = activity.cameraHelper;
        if (helper != null) {
            helper.setSavePictureListener(activity);
        }
    }

    // The later click listeners replace the earlier ones on the same buttons.
    @SuppressLint("ClickableViewAccessibility")
    private final void bindClickListeners() {
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_switch)).setOnClickListener((View v) -> onSwitchCameraClick(this, v));
        ((CameraFocusView) findCachedView(R.id.camera_focus_view)).setOnTouchListener((View v, MotionEvent event) -> onFocusTouch(this, v, event));
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_photograph)).setOnClickListener((View v) -> onPhotographClick(this, v));
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_switch)).setOnClickListener((View v) -> onSwitchClick(this, v));
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_photograph)).setOnClickListener((View v) -> onShutterClick(this, v));
    }

    /**
     * With no helper, shows an authorization tip under the tapped view instead of capturing.
     */
    private static final void onPhotographClick(PhotographActivity activity, View it) {
        Camera2Helper helper = activity.cameraHelper;
        if (helper == null) {
            activity.showErrorTip(it, "请先授权");
            return;
        }

        if (helper != null) {
            helper.takePic();
        }
    }

    private static final void onSwitchClick(PhotographActivity activity, View v) {
        Camera2Helper helper = activity.cameraHelper;
        if (helper == null) {
            activity.showErrorTip(v, "请先授权");
            return;
        }

        if (helper != null) {
            helper.switch_();
        }
    }

    /**
     * Unlike the other camera handlers, a null helper is ignored here without any tip. Because it
     * is bound last, it is the handler the shutter button ends up with.
     */
    private static final void onShutterClick(PhotographActivity activity, View v) {
        Camera2Helper helper = activity.cameraHelper;
        if (helper != null) {
            helper.takePic();
        }
    }

    /**
     * Same behaviour as onSwitchClick; the later binding on qib_switch is the one that stays.
     */
    private static final void onSwitchCameraClick(PhotographActivity activity, View v) {
        Camera2Helper helper = activity.cameraHelper;
        if (helper == null) {
            activity.showErrorTip(v, "请先授权");
            return;
        }

        if (helper != null) {
            helper.switch_();
        }
    }

    private static final boolean onFocusTouch(PhotographActivity activity, View v, MotionEvent event) {
        // Only ACTION_DOWN acts. Returning true consumes every event, so the view keeps receiving
        // the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.cameraHelper == null) {
                activity.showErrorTip(v, "请先授权");
            } else {
                ((CameraFocusView) activity.findCachedView(R.id.camera_focus_view)).setTouchFoucusRect(event.getX(), event.getY());

                Camera2Helper helper = activity.cameraHelper;
                if (helper != null) {
                    CameraFocusView camera_focus_view = (CameraFocusView) activity.findCachedView(R.id.camera_focus_view);
                    // Passes the focus view's size and the touch point, both in view pixels, so
                    // the helper can map the tap onto the sensor. The callback removes the drawn
                    // rectangle once focusing completes.
                    helper.clickFocus(
                            camera_focus_view.getWidth(),
                            ((CameraFocusView) activity.findCachedView(R.id.camera_focus_view)).getHeight(),
                            event.getX(),
                            event.getY(),
                            () -> {
                                // hides the touch focus rectangle again
                                ((CameraFocusView) activity.findCachedView(R.id.camera_focus_view)).disDrawTouchFocusRect();
                                return Unit.INSTANCE;
                            }
                    );
                }
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return maoni.nuanmo.xinmyre.R.layout.activity_baidu_photograph;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("拍照识图");
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener((View v) -> onBackClick(this, v));

        ((RadioGroup) findCachedView(R.id.rg_typpe)).setOnCheckedChangeListener((RadioGroup group, int checkedId) -> onTypeChanged(this, group, checkedId));

        // The type extra defaults to 1 and selects rb_type2. 0 selects rb_type1 and 2 selects
        // rb_type3; any other value leaves no button checked. The change listener is set first so
        // that this initial check also applies the enlarged style.
        int type = getIntent().getIntExtra("TYPE", 1);

        switch (type) {
            case 0: ((RadioButton) findCachedView(R.id.rb_type1)).setChecked(true); break;
            case 1: ((RadioButton) findCachedView(R.id.rb_type2)).setChecked(true); break;
            case 2: ((RadioButton) findCachedView(R.id.rb_type3)).setChecked(true); break;
        }

        showBanner((FrameLayout) findCachedView(R.id.bannerView), (FrameLayout) findCachedView(R.id.bannerView2));

        // AndroidX requires activity-result launchers to be registered before the activity is
        // started. The callback fires when the picker returns.
        pictureLauncher = registerForActivityResult(new PickerMediaContract(), (PickerMediaResult result) -> onPickResult(this, result));

        ((QMUIAlphaImageButton) findCachedView(R.id.qib_album)).setOnClickListener((View v) -> onAlbumClick(this, v));

        // Bound before the permission branch, so camera buttons already show the authorization tip
        // while cameraHelper is still null.
        bindClickListeners();

        // With permission already granted, the preview is shown and the helper created
        // immediately. Otherwise the start button and permission text stay visible until a grant
        // arrives through onStartClick or onPermissionClick.
        if (hasCameraPermission()) {
            TextureView texture_view = (TextureView) findCachedView(R.id.texture_view);
            texture_view.setVisibility(View.VISIBLE);

            QMUIAlphaImageButton qib_photograph = (QMUIAlphaImageButton) findCachedView(R.id.qib_photograph);
            qib_photograph.setVisibility(View.VISIBLE);

            QMUIAlphaImageButton qib_start = (QMUIAlphaImageButton) findCachedView(R.id.qib_start);
            qib_start.setVisibility(View.GONE);

            TextView tv_permission = (TextView) findCachedView(R.id.tv_permission);
            tv_permission.setVisibility(View.GONE);
            TextureView texture_view2 = (TextureView) findCachedView(R.id.texture_view);
            cameraHelper = new Camera2Helper(this, texture_view2);
            cameraHelper.setSavePictureListener(this);
        } else {
            QMUIAlphaImageButton qib_start = (QMUIAlphaImageButton) findCachedView(R.id.qib_start);
            qib_start.setVisibility(View.VISIBLE);

            TextView tv_permission = (TextView) findCachedView(R.id.tv_permission);
            tv_permission.setVisibility(View.VISIBLE);
        }

        ((QMUIAlphaImageButton) findCachedView(R.id.qib_start)).setOnClickListener((View v) -> onStartClick(this, v));

        ((TextView) findCachedView(R.id.tv_permission)).setOnClickListener((View v) -> onPermissionClick(this, v));
    }

    @Override
    protected void refreshView() {
        super.refreshView();

        // When permission is granted, the camera views are shown again and a fresh Camera2Helper
        // replaces the current one on each refresh. Without permission nothing changes.
        if (hasCameraPermission()) {
            TextureView texture_view = (TextureView) findCachedView(R.id.texture_view);
            texture_view.setVisibility(View.VISIBLE);

            QMUIAlphaImageButton qib_photograph = (QMUIAlphaImageButton) findCachedView(R.id.qib_photograph);
            qib_photograph.setVisibility(View.VISIBLE);

            QMUIAlphaImageButton qib_start = (QMUIAlphaImageButton) findCachedView(R.id.qib_start);
            qib_start.setVisibility(View.GONE);

            TextView tv_permission = (TextView) findCachedView(R.id.tv_permission);
            tv_permission.setVisibility(View.GONE);

            TextureView texture_view2 = (TextureView) findCachedView(R.id.texture_view);
            cameraHelper = new Camera2Helper(this, texture_view2);
            cameraHelper.setSavePictureListener(this);
        }
    }

    /**
     * Caches views by id so that repeated findCachedView calls skip the findViewById search.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view when present. Otherwise it searches the layout and caches only a
     * non-null hit, so a missing id is looked up again on every call and gives null.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view != null) return view;
        view = findViewById(id);
        if (view == null) return null;
        viewCache.put(id, view);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The camera is released before its thread, and only if a helper was ever created.
        if (cameraHelper != null) {
            cameraHelper.releaseCamera();
        }

        if (cameraHelper != null) {
            cameraHelper.releaseThread();
        }
    }

    @Override
    public void onSavePictureFail() {
        // The failure tip is anchored to the top bar because no tapped view is available in this
        // callback.
        showErrorTip((QMUITopBarLayout) findCachedView(R.id.topBar), "拍摄异常！");
    }

    @Override
    public void onSavePictureSuccess(String picture) {
        // Receives the saved photo's path and finishes this screen, mirroring an album pick.
        RecognitionActivity.Companion.start(this, picture);
        finish();
    }

}
