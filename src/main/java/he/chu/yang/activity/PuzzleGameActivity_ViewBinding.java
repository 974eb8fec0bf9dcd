/*
 * Looks up the top bar, the puzzle view and the banner container in the inflated layout and stores
 * each in PuzzleGameActivity's fields. A missing id or a view of the wrong type throws at once,
 * before initViews can use them.
 */
package he.chu.yang.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import game.small.zero.view.puzzle.PuzzleGameView;

import maoni.nuanmo.xinmyre.R;

public class PuzzleGameActivity_ViewBinding implements Unbinder {
    public PuzzleGameActivity_ViewBinding(PuzzleGameActivity puzzleGameActivity, View view) {
        puzzleGameActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        puzzleGameActivity.gameView = Utils.findRequiredViewAsType(view, R.id.game_view, "field 'gameView'", PuzzleGameView.class);
        puzzleGameActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
