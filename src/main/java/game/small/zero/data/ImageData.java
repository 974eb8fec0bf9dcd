/*
 * Holds the drawable ids of the puzzle pictures; list index 0 is the first level's picture.
 */
package game.small.zero.data;

import java.util.Arrays;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

/**
 * The puzzle pictures, in level order.
 */
public class ImageData {

    /**
     * Fixed-size list; every caller gets this same instance.
     */
    private static final List<Integer> IMAGE_IDS = Arrays.asList(
            R.drawable.puzzle_1, R.drawable.puzzle_2, R.drawable.puzzle_3);

    public static List<Integer> getImageIds() {
        return IMAGE_IDS;
    }
}
