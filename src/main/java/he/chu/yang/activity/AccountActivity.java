/*
 * Lists the stored AccountModel rows whose type column equals the "type" intent extra, and lets
 * the user delete them or add new ones. The add dialog asks for pictures through mediaPicker. The
 * picked file paths go back to it as an UpdateImageEvent that carries the index of the slot that
 * asked. When an UpdateEvent is delivered on the main thread, loadAccounts queries LitePal again
 * and replaces the adapter data, so the list is rebuilt from the database.
 */
package he.chu.yang.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.melrivel.pickmedialib.MediaModel;
import com.melrivel.pickmedialib.PickerMediaParameter;
import com.melrivel.pickmedialib.PickerMediaContract;

import he.chu.yang.adapter.AccountAdapter;
import he.chu.yang.ad.BaseActivity;
import he.chu.yang.entity.AccountModel;
import he.chu.yang.entity.UpdateEvent;
import he.chu.yang.entity.UpdateImageEvent;
import he.chu.yang.view.DialogAdd;

import java.util.ArrayList;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.add)
    QMUIAlphaImageButton add;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    private String type;
    private AccountAdapter adapter;
    private androidx.activity.result.ActivityResultLauncher<PickerMediaParameter> mediaPicker;

    @Override
    protected void init() {
        // type is used both as the title and as the where-argument in loadAccounts, so it must be
        // set before the first load.
        type = getIntent().getStringExtra("type");
        topBar.setTitle(type);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AccountAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemLongClickListener(this::onItemLongClick);


        // Registered before the add button gets its listener, so mediaPicker is already set
        // whenever onAddClick can launch it.
        mediaPicker = this.registerForActivityResult(
                new PickerMediaContract(),
                result -> {
                    // Nothing is posted when the picker is cancelled. getPosition returns the slot
                    // index that onAddClick passed to position(), so the dialog knows which image
                    // slot to fill.
                    if (result.isPicked()) {
                        List<String> strings = new ArrayList<>();
                        for (MediaModel localPic : result.getResultData()) {
                            strings.add(localPic.getPath());
                        }
                        Log.d("TAG", "strings : " + strings.size());

                        // hand the picked images to the open add dialog
                        org.greenrobot.eventbus.EventBus.getDefault()
                                .post(new UpdateImageEvent(strings, result.getPosition()));
                    }
                }
        );

        add.setOnClickListener(this::onAddClick);
        loadAccounts();
        // Set after the first load. BaseQuickAdapter shows this layout whenever the list holds no
        // rows.
        adapter.setEmptyView(R.layout.empty_layout);

    }


    /**
     * Replaced by a new query result on every loadAccounts call.
     */
    public List<AccountModel> accounts;

    private void loadAccounts() {
        // Always queries again rather than patching the current list, for example after an
        // UpdateEvent.
        accounts = LitePal.where("type=?", type).find(AccountModel.class);
        adapter.setNewInstance(accounts);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Opens a confirmation dialog, and the row is deleted only through the second, negative-styled
     * action. The adapter parameter hides the field of the same name, which is why the listeners
     * write AccountActivity.this.adapter.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage("确定要删除吗？");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Deletes the database row by id first, then removes the same position from the
                // adapter, so the list and the table match without a reload.
                LitePal.delete(AccountModel.class, AccountActivity.this.adapter.getItem(position).getId());
                AccountActivity.this.adapter.removeAt(position);
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.show();
        return false;
    }

    private void onAddClick(View v) {
        // Creates a new DialogAdd on every click. When one of its image slots is tapped, the slot
        // index goes into the picker parameter and comes back in the picker result.
        new DialogAdd(context, type)
                .setmImgListener(new DialogAdd.ImgListener() {
                    @Override
                    public void onClick(int position) {
                        PickerMediaParameter pickerMediaParameter = new PickerMediaParameter();
                        pickerMediaParameter.picture();
                        pickerMediaParameter.position(position);
                        mediaPicker.launch(pickerMediaParameter);
                    }
                })
                .show();
    }

    /**
     * Runs on the main thread because loadAccounts changes the adapter. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(UpdateEvent event) {
        if (event != null) {
            loadAccounts();
        }
    }

}
