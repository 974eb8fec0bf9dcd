/*
 * Drives a real PuzzleGameView of 300 by 300 pixels with a 90 by 90 picture through synthetic
 * touch events, and reads its private cells list by reflection to check the board. The helpers map
 * a place index to a grid cell row by row, so at level 3 place 5 is column 2, row 1. solve moves
 * each part home with drags, and the finish listener counts the rounds completed.
 */
package game.small.zero.view.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The puzzle's rules: an unsolved shuffle, a drag swaps just its two places, finish once a round. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameViewTest {

    private PuzzleGameView view;
    /**
     * Raised by the finish listener; JUnit makes a fresh test instance for each test, so the count
     * starts at 0 every time.
     */
    private int finishes;

    @Before
    public void setUp() {
        view = new PuzzleGameView(RuntimeEnvironment.getApplication());
        view.setmBitmap(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
        view.setOnFinishListener(() -> finishes++);
        // Level 3 gives a 3 by 3 board of nine cells.
        view.setLevel(3);
        // Measured and laid out so that getWidth is 300, the width that drag divides into cells.
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 300, 300);
    }

    /** The part at each place, row by row (the view's own list). */
    @SuppressWarnings("unchecked")
    public static List<Cell> cells(PuzzleGameView view) {
        try {
            Field cells = PuzzleGameView.class.getDeclaredField("cells");
            cells.setAccessible(true);
            return (List<Cell>) cells.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the part at place {@code from} onto place {@code to} (places row by row). */
    public static void drag(PuzzleGameView view, int from, int to) {
        // The level is recovered from the cell count: 9 cells give 3.
        int level = (int) Math.sqrt(cells(view).size());
        // At level 3 each cell is 300 / 3 = 100 pixels wide.
        float size = view.getWidth() / (float) level;
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Down at the source place, then move and up at the target place, each event one
            // millisecond later.
            int place = i == 0 ? from : to;
            MotionEvent event = MotionEvent.obtain(time, time + i, actions[i],
                    (place % level + 0.5f) * size, (place / level + 0.5f) * size, 0);
            view.dispatchTouchEvent(event);
            // Each obtained event is returned to the pool after dispatch.
            event.recycle();
        }
    }

    /** Puts every part in its place by dragging, as a player would. */
    public static void solve(PuzzleGameView view) {
        int level = (int) Math.sqrt(cells(view).size());
        // Fills places in order, and a drag only swaps two places, so the places already filled
        // stay put.
        for (int place = 0; place < level * level; place++) {
            int at = 0;
            // Finds where the part whose home is this place currently sits.
            while (!isPart(cells(view).get(at), place % level, place / level)) {
                at++;
            }
            // Skips the drag when the part is already home, so a drop onto its own place is never
            // needed.
            if (at != place) {
                drag(view, at, place);
            }
        }
    }

    public static boolean isSolved(PuzzleGameView view) {
        List<Cell> cells = cells(view);
        int level = (int) Math.sqrt(cells.size());
        for (int i = 0; i < cells.size(); i++) {
            // A part is home when its x is the column and its y the row of its index.
            if (!isPart(cells.get(i), i % level, i / level)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPart(Cell cell, int x, int y) {
        return cell.getX() == x && cell.getY() == y;
    }

    @Test
    public void shuffleIsNeverTheSolvedOrder() {
        // Shuffling is random, so 300 rounds make it very unlikely that a solved order slips
        // through unnoticed.
        for (int round = 0; round < 300; round++) {
            view.setLevel(2);
            // Level 2 means 2 * 2 = 4 cells.
            assertEquals(4, cells(view).size());
            assertFalse(isSolved(view));
        }
    }

    @Test
    public void dragSwapsExactlyTheTwoPlaces() {
        List<Cell> expected = new ArrayList<>(cells(view));
        // At level 3, places 2 and 3 are the last of row 0 and the first of row 1, so this swap
        // crosses a row.
        Collections.swap(expected, 2, 3);
        drag(view, 2, 3);
        assertEquals(expected, cells(view));
        // Dragging a place onto itself leaves the board as it was.
        drag(view, 4, 4);
        assertEquals(expected, cells(view));
    }

    @Test
    public void finishFiresOncePerRound() {
        solve(view);
        assertTrue(isSolved(view));
        assertEquals(1, finishes);
        // After the finish a drag changes nothing: the board stays solved and the count stays at
        // 1.
        drag(view, 0, 1);
        assertTrue(isSolved(view));
        assertEquals(1, finishes);

        // A new level starts a new round with a fresh shuffle, so finishing it counts a second
        // time.
        view.setLevel(3);
        assertFalse(isSolved(view));
        solve(view);
        assertEquals(2, finishes);
    }
}
