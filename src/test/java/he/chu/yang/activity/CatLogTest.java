/*
 * Exercises the cat log in Robolectric: LogActivity lists LogModel records, and its add button and
 * row clicks start LogWriteActivity, which saves a record, edits it or refuses a blank one. The
 * test builds each LogWriteActivity itself from the intent taken by nextScreen. It brings the list
 * back with pause and resume so it shows what was saved. stored reads the database by descending
 * id, matching the order the list is expected to show. A record saved before the list opens checks
 * that edits and deletes touch only the chosen record.
 */
package he.chu.yang.activity;

import static he.chu.yang.activity.BookkeepingTest.clickInDialog;
import static he.chu.yang.TestSupport.findText;
import static he.chu.yang.activity.BookkeepingTest.pick;
import static he.chu.yang.activity.BookkeepingTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import he.chu.yang.TestSupport;
import he.chu.yang.entity.LogModel;

import java.util.Date;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cat log: write, newest first, blank refusal, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class CatLogTest {

    /**
     * Descending id puts the record saved last at index 0.
     */
    private static List<LogModel> stored() {
        return LitePal.order("id desc").find(LogModel.class);
    }

    /**
     * Waits for the start, pops it and fails unless it targets LogWriteActivity.
     */
    private static Intent nextScreen(LogActivity log) {
        TestSupport.idleUntil(() -> shadowOf(log).peekNextStartedActivity() != null);
        Intent intent = shadowOf(log).getNextStartedActivity();
        assertEquals(LogWriteActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(LogWriteActivity write, int id, String text) {
        ((EditText) write.findViewById(id)).setText(text);
    }

    @Test
    public void writeEditAndDeleteRecords() throws Exception {
        LogModel old = new LogModel();
        old.setTitle("旧记录");
        old.setWeather("雨");
        old.setDate(new Date(1_000_000L));
        // Saved first, this record has the lower id and stays last in stored().
        old.save();

        ActivityController<LogActivity> controller = Robolectric.buildActivity(LogActivity.class).setup();
        LogActivity log = controller.get();
        RecyclerView rv = log.findViewById(R.id.rv);
        log.findViewById(R.id.qib_add).performClick();
        LogWriteActivity write = Robolectric.buildActivity(LogWriteActivity.class, nextScreen(log)).setup().get();

        // Both blank: a tip, nothing saved, the screen stays.
        type(write, R.id.title, "  ");
        // top_bar_right_image is the save action; a title of only spaces counts as blank, so the
        // screen shows its tip and stays.
        write.findViewById(R.id.top_bar_right_image).performClick();
        assertFalse(write.isFinishing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入内容！"));
        // Still one record: the refused save wrote nothing.
        assertEquals(1, stored().size());

        // Filling the content, with the title still only spaces, is enough for the next save to go
        // through.
        type(write, R.id.content, "今天晒太阳");
        type(write, R.id.weather, "晴");
        // add starts the picture picker, which pick answers with a file in the cache directory.
        write.findViewById(R.id.add).performClick();
        String picture = pick(write, "cat.png");
        write.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(write.isFinishing());
        LogModel added = stored().get(0);
        assertEquals("今天晒太阳", added.getContent());
        assertEquals(picture, added.getImg());

        // Back on the list: the new record comes first.
        controller.pause().resume();
        // Two rows with the new content on top show the list reloaded on resume with the newer
        // record first.
        TestSupport.idleUntil(() -> rv.getChildCount() == 2 && "今天晒太阳".equals(rowText(rv, R.id.content)));

        // Editing the first record changes its texts only; the date stays.
        rv.getChildAt(0).performClick();
        // A row click starts LogWriteActivity with that record, whose content fills the form.
        Intent edit = nextScreen(log);
        write = Robolectric.buildActivity(LogWriteActivity.class, edit).setup().get();
        assertEquals("今天晒太阳", ((EditText) write.findViewById(R.id.content)).getText().toString());
        type(write, R.id.title, "午后");
        write.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(write.isFinishing());
        List<LogModel> after = stored();
        assertEquals(2, after.size());
        assertEquals("午后", after.get(0).getTitle());
        // Date and picture match the first save and the count stays two, so the edit overwrote the
        // same record instead of adding one.
        assertEquals(added.getDate(), after.get(0).getDate());
        assertEquals(picture, after.get(0).getImg());
        assertEquals("旧记录", after.get(1).getTitle());

        // A long press and 删除 removes the record from list and database.
        controller.pause().resume();
        TestSupport.idleUntil(() -> "午后".equals(rowText(rv, R.id.title)));
        // The long press opens a dialog whose 删除 action deletes at once.
        rv.getChildAt(0).performLongClick();
        clickInDialog("删除");
        assertEquals(1, stored().size());
        assertEquals("旧记录", stored().get(0).getTitle());
        // The list updates after the delete, so its single remaining row is waited on.
        TestSupport.idleUntil(() -> rv.getChildCount() == 1 && "旧记录".equals(rowText(rv, R.id.title)));
    }
}
