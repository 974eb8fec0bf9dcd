/*
 * Walks bookkeeping in Robolectric: each of PayActivity's six category buttons must start
 * AccountActivity with the matching type extra. An AccountActivity for the third category then
 * adds a record with pictures through DialogAdd, is opened again, and deletes the record by long
 * press. The helpers clickInDialog, pick and rowText are shared with CatLogTest. The test queries
 * the LitePal database directly to see what the screens stored. A record of another type is saved
 * first, to show the list and the delete stay within one type.
 */
package he.chu.yang.activity;

import static he.chu.yang.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.TestSupport;
import he.chu.yang.entity.AccountModel;
import he.chu.yang.view.DialogAdd;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Bookkeeping: categories, the account list, adding with pictures, deleting. */
@RunWith(RobolectricTestRunner.class)
public class BookkeepingTest {

    /**
     * Paired by index with TYPES: QIBS[i] must open AccountActivity with TYPES[i] as its type
     * extra, so both arrays keep six entries in the same order.
     */
    private static final int[] QIBS = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6};
    private static final String[] TYPES = {"猫粮", "猫砂", "生活", "疫苗", "绝育", "其它"};

    /** Clicks the action with this text in the latest dialog. */
    static void clickInDialog(String text) {
        // findText gives null when no view has the text, so a missing action fails here;
        // performClick returns true only when a click listener ran.
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick());
    }

    /** Answers the picker that the screen just started with a picture file. */
    static String pick(Activity screen, String name) throws Exception {
        // The for-result start is taken and checked as ACTION_GET_CONTENT; draining the plain list
        // as well keeps a later peekNextStartedActivity, as in CatLogTest's nextScreen, from
        // seeing this picker.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(screen).getNextStartedActivity(); // the same start, kept in the plain list too
        File file = new File(screen.getCacheDir(), name);
        // The file only has to exist; the test compares its absolute path with the path the screen
        // stores.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Answers the same request intent with RESULT_OK and a file Uri, as a picker would.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /** The text of a view in the first row, null while the list shows no row. */
    static String rowText(RecyclerView rv, int id) {
        // Only the first child is read; an empty list, or a row without the id, gives null.
        TextView view = rv.getChildCount() == 0 ? null : rv.getChildAt(0).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void categoryListAddWithPicturesAndDelete() throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        Intent open = null;
        for (int i = 0; i < QIBS.length; i++) {
            pay.findViewById(QIBS[i]).performClick();
            // The start is waited on, since it may come after the click returns.
            TestSupport.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            Intent started = shadowOf(pay).getNextStartedActivity();
            assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(TYPES[i], started.getStringExtra("type"));
            // TYPES[2], 生活, is the category opened later.
            if (i == 2) {
                open = started;
            }
        }
        // A record of another type, saved before the screen opens, must not show in the 生活 list or
        // be removed by its delete.
        AccountModel other = new AccountModel();
        other.setType("猫粮");
        other.setName("鱼干");
        other.save();

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, open).setup().get();
        assertEquals("生活", ((QMUITopBarLayout) account.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        RecyclerView rv = account.findViewById(R.id.rv);
        // accounts starts empty although the database holds the 猫粮 record, so the list is filtered
        // by type.
        assertEquals(0, account.accounts.size());

        account.findViewById(R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAdd && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.add_name)).setText("猫抓板");
        ((EditText) dialog.findViewById(R.id.add_total)).setText("39");
        dialog.findViewById(R.id.img1).performClick();
        // img1 and img3 get pictures and img2 none, so the stored record shows each slot is kept
        // on its own and an unused one stays null.
        String first = pick(account, "a.png");
        dialog.findViewById(R.id.img3).performClick();
        String third = pick(account, "b.png");
        dialog.findViewById(R.id.save).performClick();
        // The save is waited on until the dialog is gone and one row shows the new name, since the
        // list updates after the click returns.
        TestSupport.idleUntil(() -> !dialog.isShowing() && rv.getChildCount() == 1
                && "猫抓板".equals(rowText(rv, R.id.add_name)));
        assertEquals("39", rowText(rv, R.id.add_total));

        List<AccountModel> stored = LitePal.where("type=?", "生活").find(AccountModel.class);
        assertEquals(1, stored.size());
        assertEquals(first, stored.get(0).getImg1());
        assertNull(stored.get(0).getImg2());
        assertEquals(third, stored.get(0).getImg3());

        // Opened again: the row is still there, the other category's row is not.
        account = Robolectric.buildActivity(AccountActivity.class, open).setup().get();
        // A new AccountActivity from the same intent must load the row from the database, not from
        // the first screen's memory.
        RecyclerView again = account.findViewById(R.id.rv);
        TestSupport.idleUntil(() -> "猫抓板".equals(rowText(again, R.id.add_name)));
        assertEquals(1, account.accounts.size());

        // This long press is cancelled: both the database and the adapter still hold one record.
        again.getChildAt(0).performLongClick();
        clickInDialog("取消");
        assertEquals(1, LitePal.where("type=?", "生活").find(AccountModel.class).size());
        assertEquals(1, again.getAdapter().getItemCount());

        again.getChildAt(0).performLongClick();
        clickInDialog("删除");
        assertEquals(0, LitePal.where("type=?", "生活").find(AccountModel.class).size());
        // Only the 生活 record goes; the 猫粮 one saved at the start stays.
        assertEquals(1, LitePal.where("type=?", "猫粮").find(AccountModel.class).size());
        // The row leaves the list after the database delete, so its removal is waited on.
        TestSupport.idleUntil(() -> rowText(again, R.id.add_name) == null);
    }
}
