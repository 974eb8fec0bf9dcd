/*
 * Lists saved LogModel records newest first and opens the editor to add or edit one, putting an ad
 * before either screen. A click only records the wanted action in pendingAction and selectedLog
 * and calls showAd; the base class's onPostInit hook then posts handlePendingAction, which
 * performs and clears it. Long-press asks for confirmation and deletes the record from the
 * database and the list. The list is reloaded in onResume, so edits made in LogWriteActivity show
 * on return.
 */
package he.chu.yang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import he.chu.yang.ad.BaseAdActivity;
import he.chu.yang.adapter.LogAdapter;
import he.chu.yang.entity.LogModel;

import java.util.List;

import maoni.nuanmo.xinmyre.R;

import org.litepal.LitePal;

public class LogActivity extends BaseAdActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The list handed to the adapter; replaced on each reload.
     */
    private List<LogModel> logs;
    //rv adapter
    private LogAdapter logAdapter;

    /**
     * Pending navigation code: -1 none, 0 add a new record, 1 edit selectedLog.
     */
    private int pendingAction = -1;
    private LogModel selectedLog;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;

    private void loadLogs() {
        // Sorting by id descending puts the most recently inserted record first.
        logs = LitePal.order("id desc").find(LogModel.class);
        logAdapter.setNewInstance(logs);
    }

    private void handlePendingAction() {
        // Codes other than 0 or 1, including -1, do nothing, so a stray call is harmless.
        switch (pendingAction) {
            case 0:
                Intent intentAdd = new Intent(mContext, LogWriteActivity.class);
                startActivity(intentAdd);
                break;
            case 1:
                LogWriteActivity.start(mContext, selectedLog, 1);
                break;
        }
        // Reset after handling so a later onPostInit does not repeat the same navigation.
        selectedLog = null;
        pendingAction = -1;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingAction = 1;
        // The record is captured now because the list may be reloaded before the action runs.
        selectedLog = logAdapter.getItem(position);
        showAd();
    }

    private void onAddClick(View view) {
        pendingAction = 0;
        showAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void initData() {
        topBar.setTitle("撸猫时刻");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        logAdapter = new LogAdapter();
        rv.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        logAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new QMUIDialog.MessageDialogBuilder(mContext).setTitle("Tip：")
                        .setMessage("确定要删除该条成长记录吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Deletes by the record's database id first, then removes
                                        // the same row from the adapter so the list matches
                                        // without a full reload.
                                        LitePal.delete(LogModel.class, logAdapter.getItem(position).getId());
                                        logAdapter.removeAt(position);
                                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }).show();
                // Returning true consumes the long-press so it does not also fire as a click.
                return true;
            }
        });
        qibAdd.setOnClickListener(v -> onAddClick(v));
        loadLogs();
        // The empty layout shows when the loaded list has no records.
        logAdapter.setEmptyView(R.layout.empty_layout);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Posting to the list view defers the navigation until the view's message queue runs it.
        rv.post(()->handlePendingAction());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the screen returns to front.
        loadLogs();
    }
}
