/*
 * Tests the recognition screen against a local test server started before each test, and the two
 * baike screens it leads to. A picture path goes in through the "PicturePath" extra; the screen
 * shows a loading dialog, counts runs under "times" in the "sp" preferences and fills a list of
 * three-column rows, and tapping a row with text opens BaikeActivity with that text. A first run
 * on fresh preferences leaves the counter at 2, and a run that finds 5 clears it and does nothing
 * more. Dialog text is read by walking the latest dialog's view tree.
 */
package he.chu.yang.activity.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.TestSupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import maoni.nuanmo.xinmyre.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import translate.recognize.lib.model.BaikeModel;

/** Recognition results for a picture, the baike text and the baike details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RecognitionActivityTest {

    private Context app;

    @Before
    public void setUp() {
        // Started before every test so each screen built afterwards reaches it.
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
    }

    private RecognitionActivity recognise(String path) {
        Intent intent = new Intent(app, RecognitionActivity.class).putExtra("PicturePath", path);
        return Robolectric.buildActivity(RecognitionActivity.class, intent).setup().get();
    }

    /**
     * The same store the screen counts its runs in.
     */
    private SharedPreferences counter() {
        return app.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /** All text shown in the latest dialog. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the empty string when no dialog exists or the latest is hidden, so asserting ""
        // means nothing is shown.
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    private static String text(View view) {
        // Depth first in child order: a TextView "a" holding children "b" and "c" gives "abc".
        String all = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += text(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    private static TextView cell(RecyclerView rv, int row, int id) {
        // Row numbers are on-screen child indices, not adapter positions, so they hold only while
        // all rows are laid out as children.
        return rv.getChildAt(row).findViewById(id);
    }

    @Test
    public void picturesResultsComeFromTheServerAndOpenTheBaikeText() throws Exception {
        // A 40x20 picture of one colour, wider than tall, which the server answers with a colour
        // row and 横幅画面.
        BufferedImage red = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                red.setRGB(x, y, 0xE01010);
            }
        }
        File file = new File(app.getFilesDir(), "red.png");
        ImageIO.write(red, "png", file);

        RecognitionActivity a = recognise(file.getAbsolutePath());
        // The answer may already be in (and the loading gone) once the screen is up.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> text(d.getWindow().getDecorView()).equals("正在识别...")));
        assertEquals(2, counter().getInt("times", 0));
        RecyclerView rv = a.findViewById(R.id.recycler_recognition);
        TestSupport.idleUntil(() -> rv.getChildCount() == 3);
        // Once the rows are in, no dialog is left showing.
        assertEquals("", dialogText());
        assertEquals("红色", cell(rv, 0, R.id.tv_item1).getText().toString());
        assertEquals("颜色", cell(rv, 0, R.id.tv_item2).getText().toString());
        assertEquals("横幅画面", cell(rv, 1, R.id.tv_item1).getText().toString());
        assertEquals(View.VISIBLE, cell(rv, 0, R.id.tv_item3).getVisibility());
        // The third row shows no tv_item3, and tapping it below starts nothing.
        assertEquals(View.INVISIBLE, cell(rv, 2, R.id.tv_item3).getVisibility());
        ImageView picture = a.findViewById(R.id.iv_recognition);
        TestSupport.idleUntil(() -> picture.getDrawable() != null);

        rv.getChildAt(2).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        rv.getChildAt(0).performClick();
        Intent baike = shadowOf(a).getNextStartedActivity();
        assertEquals(BaikeActivity.class.getName(), baike.getComponent().getClassName());
        String description = baike.getStringExtra("Content");
        // The row's text passes to the baike screen unchanged as its "Content" extra.
        assertTrue(description, description.startsWith("画面中最多的颜色是红色"));

        BaikeActivity page = Robolectric.buildActivity(BaikeActivity.class, baike).setup().get();
        assertEquals(description, ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(page.isFinishing());
        // A BaikeActivity started without the Content extra finishes at once.
        assertTrue(Robolectric.buildActivity(BaikeActivity.class).setup().get().isFinishing());
    }

    /** Rules: a picture the server can't read gets the no-result tip; a file that can't be read, 文件错误. */
    @Test
    public void noResultsShowTheTipAndUnreadableFileTheFileError() throws Exception {
        File file = new File(app.getFilesDir(), "notes.jpg");
        // Plain text under a .jpg name: the file reads, but the server finds nothing in it.
        Files.write(file.toPath(), "no picture".getBytes());
        RecognitionActivity a = recognise(file.getAbsolutePath());
        TestSupport.idleUntil(() -> dialogText().equals("未识别到相关结果"));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_recognition)).getAdapter().getItemCount());
        // A path with no file behind it gets 文件错误 instead of a request.
        recognise(new File(app.getFilesDir(), "missing.jpg").getAbsolutePath());
        TestSupport.idleUntil(() -> dialogText().equals("文件错误"));
    }

    /** Rule: the run that finds the counter at 5 clears it and starts no recognition. */
    @Test
    public void fifthRunClearsTheCounterAndStartsNothing() {
        // commit writes at once, before the screen reads the counter.
        counter().edit().putInt("times", 5).commit();
        recognise(new File(app.getFilesDir(), "missing.jpg").getAbsolutePath());
        assertFalse(counter().contains("times"));
        // No dialog at all was shown, not even the loading one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void baikeDetailsShowTheModelAsComposed() throws Exception {
        File file = new File(app.getFilesDir(), "cat.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        // Arguments in constructor order; the expected text puts the category first, then name and
        // alias on one line, then the second argument, then the first, with blank lines between.
        BaikeModel model = new BaikeModel("原产于中国。", "一种家猫。", file.getAbsolutePath(), "动物", "狸花猫", "（中华田园猫）");
        Intent intent = new Intent(app, BaikeDetailsActivity.class).putExtra("MODEL", model);
        BaikeDetailsActivity a = Robolectric.buildActivity(BaikeDetailsActivity.class, intent).setup().get();
        assertEquals("狸花猫", ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        assertEquals("动物\n狸花猫（中华田园猫）\n\n一种家猫。\n\n原产于中国。",
                ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        ImageView image = a.findViewById(R.id.iv_img);
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        // Without the MODEL extra the details screen finishes at once.
        assertTrue(Robolectric.buildActivity(BaikeDetailsActivity.class).setup().get().isFinishing());
    }
}
