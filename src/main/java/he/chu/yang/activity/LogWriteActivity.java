/*
 * Editor for one LogModel record, used both to create (type 0) and to edit (type 1, record passed
 * as a Serializable extra). The user can pick one image through the media picker contract, which
 * shows it with Glide and keeps its path. Saving requires a non-blank title or content; a new
 * record is inserted with the current date, while an edit updates only the content, title and
 * image of the row with the stored id. The screen then closes and the list reloads it on resume.
 */
package he.chu.yang.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.melrivel.pickmedialib.MediaModel;
import com.melrivel.pickmedialib.PickerMediaContract;
import com.melrivel.pickmedialib.PickerMediaParameter;
import com.melrivel.pickmedialib.PickerMediaResult;

import he.chu.yang.ad.BaseAdActivity;
import he.chu.yang.entity.LogModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import maoni.nuanmo.xinmyre.R;

import org.litepal.LitePal;

public class LogWriteActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.title)
    EditText et_title;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    ImageView add;
    private String imagePath;

    private LogModel model;
    /**
     * Opens the editor; type 1 with a record means edit, and the record must be Serializable to
     * fit in the intent.
     */
    public static void start(Context context, LogModel model, int type) {
        Intent intent = new Intent(context, LogWriteActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logwrite;
    }

    private int type;
    /**
     * Database id of the record being edited; used only when type is 1.
     */
    private long logId;
    private String title,content,weather;
    private ActivityResultLauncher<PickerMediaParameter> mediaLauncher;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.weather)
    EditText et_weather;

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveLog();
    }

    private void onMediaPicked(PickerMediaResult result) {
        if (result.isPicked()) {
            // Only the first picked item is used, which matches the max(1) limit set when
            // launching.
            imagePath = ((MediaModel) result.getResultData().get(0)).getPath();
            Glide.with(mActivity).load(imagePath).into(add);
        }
    }

    private void onPickImageClick(View view) {
        PickerMediaParameter mediaData = new PickerMediaParameter();
        mediaData.picture();
        mediaData.max(1);
        mediaLauncher.launch(mediaData);
    }

    @Override
    protected void initData() {
        topBar.setTitle("宠物记录事项编辑");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topBar.addRightTextButton("保存记录", R.id.top_bar_right_image).setOnClickListener(v -> onSaveClick(v));
        // Missing type defaults to 0, so a plain intent opens a blank new record.
        type = getIntent().getIntExtra("type",0);
        if(type==1){
            model = (LogModel) getIntent().getSerializableExtra("model");
            // Edit mode reads the record without a null check, so type 1 needs a model extra.
            logId = model.getId();
            et_title.setText(model.getTitle());
            et_content.setText(model.getContent());
            imagePath = model.getImg();
            Glide.with(mActivity).load(imagePath).into(add);
        }
        // Registers the picker result callback; the launcher is used later by the image button.
        mediaLauncher = registerForActivityResult(new PickerMediaContract(), this::onMediaPicked);
        add.setOnClickListener(v -> onPickImageClick(v));

        // The label shows the moment the editor opened, not the date stored in an existing record.
        String logStartTime = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss").format(System.currentTimeMillis());
        time.setText(logStartTime);
        showBannerAd(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }

    private void saveLog(){
        title = et_title.getText().toString();
        content = et_content.getText().toString();
        weather = et_weather.getText().toString();
        // Saving is refused only when both fields are blank; one filled field is enough.
        if(content.trim().isEmpty() && title.trim().isEmpty()){
            showTip(topBar, "请输入内容！");
        }else{
            Date date = new Date();
            if(type==0){
                LogModel logModel = new LogModel();
                logModel.setImg(imagePath);
                logModel.setDate(date);
                logModel.setTitle(title);
                logModel.setContent(content);
                logModel.setWeather(weather);
                // Insert path stores date and weather as well as text and image.
                logModel.save();
            }else{
                ContentValues values = new ContentValues();
                values.put("content", content);
                values.put("title", title);
                values.put("img", imagePath);
                // Edit path writes content, title and img to the row with logId; date and weather
                // remain as they were.
                LitePal.update(LogModel.class,values,logId);
            }
            finish();
        }
    }
}
