/*
 * Draws a square board of level × level places, each showing one part of the bitmap, and lets the
 * user drag one part onto another place to swap them. setLevel fills and shuffles cells.
 * onTouchEvent turns a press-drag-release into a CellMove, and the release swaps the two parts.
 * onDraw paints the parts, the grid and the dragged part on top. Once isSolved holds, finished
 * blocks touches until the next setLevel.
 */
package game.small.zero.view.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A square picture puzzle. The picture is cut into level × level parts that start shuffled; the
 * user drags a part onto another place and the two swap. When every part is back in its own
 * place the finish listener is told, once per round.
 */
public class PuzzleGameView extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    private Bitmap mBitmap;
    /**
     * cells stays empty until setLevel runs, and onTouchEvent and onDraw do nothing while it is.
     */
    private int level = 3;
    /** The part shown at each place; place i is column i % level, row i / level. */
    private final List<Cell> cells = new ArrayList<>();
    /**
     * Holds the place the drag started from, the place it ended on, and whether a drag is under
     * way.
     */
    private final CellMove move = new CellMove();
    /**
     * Press point and latest finger point; their difference is how far the dragged part is offset
     * when drawn.
     */
    private float downX;
    private float downY;
    private float dragX;
    private float dragY;
    /**
     * Set when the board is solved, so the finish listener is called only once per round.
     */
    private boolean finished;
    private OnFinishListener onFinishListener;
    private final Paint linePaint = new Paint();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public PuzzleGameView(Context context) {
        this(context, null);
    }

    public PuzzleGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2);
    }

    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /** Starts a new round with level × level parts in a shuffled, unsolved order. */
    public void setLevel(int level) {
        this.level = level;
        cells.clear();
        for (int i = 0; i < level * level; i++) {
            cells.add(cell(i % level, i / level));
        }
        // A one-part board is always solved, so the size check keeps this loop from running for
        // ever.
        do {
            Collections.shuffle(cells);
        } while (cells.size() > 1 && isSolved());
        finished = false;
        move.setMoving(false);
        invalidate();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    private static Cell cell(int x, int y) {
        Cell cell = new Cell();
        cell.setX(x);
        cell.setY(y);
        return cell;
    }

    private boolean isSolved() {
        for (int i = 0; i < cells.size(); i++) {
            if (!cells.get(i).equals(cell(i % level, i / level))) {
                return false;
            }
        }
        return true;
    }

    /** The place under a point, or null outside the board. */
    private Cell placeAt(float x, float y) {
        // Example: width 300 and level 3 give size 100, and point (250, 120) maps to column 2, row
        // 1. With width 301 the strip at x ≥ 300 is outside the board.
        int size = getWidth() / level;
        if (size == 0 || x < 0 || y < 0 || x >= size * level || y >= size * level) {
            return null;
        }
        return cell((int) x / size, (int) y / size);
    }

    /** Swaps the parts at the two places the move names. */
    private void swap(CellMove cellMove) {
        Collections.swap(cells, index(cellMove.getFrom()), index(cellMove.getTo()));
    }

    private int index(Cell place) {
        // Row-major index: column 2, row 1 at level 3 gives 1 * 3 + 2 = 5.
        return place.getY() * level + place.getX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the offered width and height, so the board is always square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished || cells.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Cell from = placeAt(event.getX(), event.getY());
                if (from == null) {
                    // Returning false for a press outside the board means no further events of
                    // that gesture reach this view.
                    return false;
                }
                move.setFrom(from);
                move.setMoving(true);
                downX = dragX = event.getX();
                downY = dragY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                dragY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!move.isMoving()) {
                    return false;
                }
                move.setMoving(false);
                // A release outside the board leaves to null, so nothing is swapped.
                move.setTo(placeAt(event.getX(), event.getY()));
                if (move.getTo() != null && !move.getTo().equals(move.getFrom())) {
                    swap(move);
                    if (isSolved()) {
                        finished = true;
                        if (onFinishListener != null) {
                            onFinishListener.onFinish();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                move.setMoving(false);
                break;
            default:
                // Other actions are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || cells.isEmpty()) {
            return;
        }
        int size = getWidth() / level;
        for (int i = 0; i < cells.size(); i++) {
            Cell place = cell(i % level, i / level);
            // The dragged part is left out here and drawn last, so it shows above the other parts
            // and the grid.
            if (!move.isMoving() || !place.equals(move.getFrom())) {
                drawPart(canvas, cells.get(i), place.getX() * size, place.getY() * size, size);
            }
        }
        for (int i = 1; i < level; i++) {
            canvas.drawLine(i * size, 0, i * size, size * level, linePaint);
            canvas.drawLine(0, i * size, size * level, i * size, linePaint);
        }
        if (move.isMoving()) {
            Cell from = move.getFrom();
            // Example: from (1, 0) with size 100, and a drag from (150, 50) to (180, 90), draws
            // the part at (130, 40).
            drawPart(canvas, cells.get(index(from)), (int) (from.getX() * size + dragX - downX),
                    (int) (from.getY() * size + dragY - downY), size);
        }
    }

    /** Draws the picture's part for one cell into the square at left, top. */
    private void drawPart(Canvas canvas, Cell part, int left, int top, int size) {
        // Example: a 900 × 600 bitmap at level 3 gives 300 × 200 parts, so part (2, 1) is source
        // rect (600, 200, 900, 400), scaled into the square destination.
        int w = mBitmap.getWidth() / level;
        int h = mBitmap.getHeight() / level;
        src.set(part.getX() * w, part.getY() * h, part.getX() * w + w, part.getY() * h + h);
        dst.set(left, top, left + size, top + size);
        canvas.drawBitmap(mBitmap, src, dst, null);
    }
}
