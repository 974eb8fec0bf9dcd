/*
 * Mutable record of a move between two Cells. from and to stay null until set, and the moving flag
 * starts false.
 */
package game.small.zero.view.puzzle;

public class CellMove {

    private Cell from;
    private Cell to;
    private boolean moving = false;

    public Cell getTo() {
        return to;
    }

    public Cell getFrom() {
        return from;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setTo(Cell to) {
        this.to = to;
    }

    public void setFrom(Cell from) {
        this.from = from;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }
}
