/*
 * Grid position given as column x and row y, with equality on both coordinates.
 */
package game.small.zero.view.puzzle;

/**
 * 每一个格子
 */
public class Cell {

    // 第几列
    private int x;
    // 第几行
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }


    /**
     * A null or non-Cell argument throws inside the try and is caught, so equals returns false.
     */
    @Override
    public boolean equals(Object obj) {

        try {
            Cell cell = (Cell) obj;
            if (x == cell.getX() && y == cell.getY()) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            // NOP
        }

        return false;
    }
}
