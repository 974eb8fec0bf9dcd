/*
 * Runs a sequence of puzzles, one per image in ImageData's list, starting at the 'iconPos' extra.
 * loadPuzzleImage hands the current image's bitmap and the level to the game view. When the view
 * reports a finished puzzle, a dialog either closes the screen or moves to the next image and
 * reloads.
 */
package he.chu.yang.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import game.small.zero.data.ImageData;
import game.small.zero.view.puzzle.PuzzleGameView;

import he.chu.yang.ad.BaseActivity;

import maoni.nuanmo.xinmyre.R;

public class PuzzleGameActivity extends BaseActivity {
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.game_view)
    PuzzleGameView gameView;
    /**
     * iconIndex is replaced from the intent in initViews, and level stays 3 for every image.
     */
    private int iconIndex = 3;
    private int level = 3;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private void loadPuzzleImage() {
        // The drawable at iconIndex must be a BitmapDrawable, or the cast fails.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(ImageData.getImageIds().get(this.iconIndex))).getBitmap();
        this.gameView.setmBitmap(bitmap);
        this.gameView.setLevel(this.level);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void nextLevel() {
        // Advances only while another image remains. With 10 images, index 9 shows the last-one
        // toast and keeps the current puzzle on screen.
        if (this.iconIndex < ImageData.getImageIds().size() - 1) {
            this.iconIndex++;
            loadPuzzleImage();
            return;
        }
        Toast.makeText(this.activity, "已经是最后一个了~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_puzzle_game;
    }

    @Override
    protected void initViews() {
        this.topBar.setTitle("猫咪拼图");
        this.topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // A missing extra starts at the first image.
        this.iconIndex = getIntent().getIntExtra("iconPos", 0);
        this.gameView.setOnFinishListener(new PuzzleGameView.OnFinishListener() {
            @Override
            public void onFinish() {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(PuzzleGameActivity.this.activity);
                builder.setTitle("提示");
                builder.setMessage("恭喜完成, 是否进入下一个？");
                builder.addAction("退出", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        PuzzleGameActivity.this.finish();
                        dialog.dismiss();
                    }
                });
                builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        PuzzleGameActivity.this.nextLevel();
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Called after the finish listener is set, so the first puzzle already reports completion.
        loadPuzzleImage();
    }
}
