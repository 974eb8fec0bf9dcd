package he.chu.yang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.TestSupport;
import he.chu.yang.data.DataRepository;
import he.chu.yang.entity.DataModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Search results with detail and image search with preview, and their paging rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private Activity screen;
    private RecyclerView rv;

    private void start(Class<? extends Activity> type, String title, int flag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", title).putExtra("flag", flag);
        screen = Robolectric.buildActivity(type, intent).setup().get();
        rv = screen.findViewById(R.id.rv);
        // The screens turn the first load's spinner off themselves (setProgressViewOffset after
        // setRefreshing), so wait for their single worker thread to finish instead.
        Field executor = type.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(screen)).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's items (the adapter counts its load-more row too). */
    private int rows() {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private String title() {
        return ((QMUITopBarLayout) screen.findViewById(R.id.topBar)).getTopBar().getTitle().toString();
    }

    /**
     * Scrolls to the end of the list a moment after the list was shown, as a user would (the
     * adapter checks 50 ms after each page whether the list fills the screen before loading more).
     */
    private void scrollToEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.scrollBy(0, 100000);
    }

    /** Scrolls to the end of the list; the next page must then come. */
    private void loadsMore(int expected) {
        scrollToEnd();
        TestSupport.idleUntil(() -> rows() == expected);
    }

    /** Scrolls to the end of the list; nothing may come, even after the one-second load. */
    private void loadsNoMore() throws InterruptedException {
        int before = rows();
        scrollToEnd();
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, rows());
    }

    /** Drags the list down from its top, as a pull to refresh, and waits for the reload. */
    private void pull() throws ReflectiveOperationException {
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 1200; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(swipe.isRefreshing());
        // The widget calls the screen back when its spinner animation ends, from View.draw, which
        // Robolectric never runs: end that animation as the widget would.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
        TestSupport.idleUntil(() -> !swipe.isRefreshing());
    }

    private void assertEmptyShown() throws InterruptedException {
        assertEquals(0, rows());
        assertEquals(1, rv.getChildCount());
        assertNotNull(TestSupport.findText(rv.getChildAt(0), "暂无数据"));
        loadsNoMore();
    }

    @Test
    public void searchShowsFiveAtATimeRefreshesAndOpensTheDetail() throws Exception {
        start(SearchActivity.class, "热门品种", 1);
        DataModel first = DataRepository.getAllData().get(20);
        assertEquals("热门品种", title());
        assertEquals(5, rows());
        loadsMore(10);
        loadsNoMore();
        pull();
        assertEquals(5, rows());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailGeneralActivity.class.getName(), opened.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(DetailGeneralActivity.class, opened).setup().get().findViewById(R.id.webView);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.indexOf("<b>" + first.title + "</b>") < html.indexOf("更多资料见"));
        assertTrue(html.contains("style=\"max-width:100%; height:auto; display:block;\""));
        assertFalse(html.contains("width=\"640\""));
        assertFalse(html.contains("href"));
        assertTrue(html.contains("name=\"viewport\""));
    }

    @Test
    public void titleSearchPagesToTheLastPartialPageOrShowsEmpty() throws Exception {
        start(SearchActivity.class, "长毛", 2);
        assertEquals("长毛搜索结果", title());
        assertEquals(5, rows());
        loadsMore(8);
        loadsNoMore();

        start(SearchActivity.class, "不存在的猫", 2);
        assertEmptyShown();
    }

    @Test
    public void imageSearchShowsThirtyAtATimeRefreshesAndPreviews() throws Exception {
        start(SearchImageActivity.class, "随便看看", 0);
        assertEquals("随便看看", title());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(30, rows());
        loadsMore(45);
        loadsNoMore();
        pull();
        assertEquals(30, rows());

        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        image.performClick();
        assertFalse(preview.isShowing());
    }

    @Test
    public void imagePagesEndAtTheirBoundaries() throws Exception {
        start(SearchImageActivity.class, "猫咪", 2);
        assertEquals(30, rows());
        loadsMore(60);
        loadsMore(75);
        loadsNoMore();

        start(SearchImageActivity.class, "照片", 2);
        assertEquals(30, rows());
        loadsNoMore();

        start(SearchImageActivity.class, "不存在的猫", 2);
        assertEmptyShown();
    }
}
