/*
 * Plays PuzzleGameActivity through its puzzle view in Robolectric, using PuzzleGameViewTest's
 * helpers to read the cells and solve by touch. solveAndAnswer solves, finds the completion
 * dialog, clicks the named action and idles the main looper so the action takes effect. Starting
 * at the second-to-last picture, two 确定 answers move to the last picture and then reach the end,
 * which shows a toast and keeps the screen open. 退出 finishes the screen.
 */
package he.chu.yang.activity;

import static he.chu.yang.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import game.small.zero.data.ImageData;
import game.small.zero.view.puzzle.PuzzleGameView;
import game.small.zero.view.puzzle.PuzzleGameViewTest;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The picture puzzle, solved by touch, then the next picture and the last one. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameActivityTest {

    /** Solves the puzzle by touch and answers the 恭喜完成 dialog with the named action. */
    private Dialog solveAndAnswer(PuzzleGameView gameView, String action) {
        // The board must start unsolved, so the dialog can only come from this solve.
        assertFalse(PuzzleGameViewTest.isSolved(gameView));
        PuzzleGameViewTest.solve(gameView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertNotNull(findText(content, "恭喜完成, 是否进入下一个？"));
        findText(content, action).performClick();
        // Idling runs what the click queued before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void solvedPuzzleLeadsToNextPictureUntilTheLast() {
        // last is the highest picture index; starting at last - 1 leaves one next picture, so the
        // first 确定 moves to it and the second hits the end.
        int last = ImageData.getImageIds().size() - 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleGameActivity.class)
                .putExtra("iconPos", last - 1);
        PuzzleGameActivity activity = Robolectric.buildActivity(PuzzleGameActivity.class, intent).setup().get();
        // Idling lets layout run, and the width check confirms the view has a size before its
        // cells are counted.
        shadowOf(Looper.getMainLooper()).idle();
        PuzzleGameView gameView = activity.findViewById(R.id.game_view);
        assertTrue(gameView.getWidth() > 0);
        // Nine cells, a 3x3 board.
        assertEquals(9, PuzzleGameViewTest.cells(gameView).size());

        assertFalse(solveAndAnswer(gameView, "确定").isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(solveAndAnswer(gameView, "确定").isShowing());
        // At the last picture 确定 closes the dialog and shows only this toast.
        assertEquals("已经是最后一个了~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitClosesTheScreen() {
        // Built with no extras; exit is checked on whichever picture the screen opens with.
        PuzzleGameActivity activity = Robolectric.buildActivity(PuzzleGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        solveAndAnswer(activity.findViewById(R.id.game_view), "退出");
        assertTrue(activity.isFinishing());
    }
}
