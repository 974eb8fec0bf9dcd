/*
 * Checks the HTML cleaning DetailArticleActivity applies before loading a DataModel's content into
 * its WebView. shown passes the HTML in the model extra and waits for the last loadDataWithBaseURL
 * call. It returns that call's data with all whitespace removed, so the assertions compare markup
 * without spacing.
 */
package he.chu.yang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.TestSupport;
import he.chu.yang.entity.DataModel;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cleaning rules of the article page, on HTML given in the "model" extra. */
@RunWith(RobolectricTestRunner.class)
public class DetailArticleActivityTest {

    /**
     * The title is asserted on every call, so each test also checks that the top bar shows
     * model.title.
     */
    private String shown(String html) {
        DataModel model = new DataModel();
        model.title = "规则";
        model.content = html;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailArticleActivity.class).putExtra("model", model);
        DetailArticleActivity page = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup().get();
        assertEquals("规则", ((QMUITopBarLayout) page.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        WebView web = page.findViewById(R.id.webView);
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // With all whitespace stripped, attributes run on, as in <divclass="box">, so expected
        // strings are written without spaces.
        return shadowOf(web).getLastLoadDataWithBaseURL().data.replaceAll("\\s", "");
    }

    @Test
    public void imagesAdBlocksAndReplyBoxesGoLinksLoseOnlyTheirTarget() {
        String html = shown("<p>正文</p><p><img src='a.png'></p><a href='http://x/'><img src='b.png'></a>"
                + "<div class='ad-box'>推广</div><section id='top_ad'>横幅</section>"
                + "<div class='reply-read'>阅读原文</div><p>见<a href='http://x/'>百科</a></p>");
        assertTrue(html.contains("<p>正文</p>"));
        // A text link keeps its element and text and loses only href.
        assertTrue(html.contains("<p>见<a>百科</a></p>"));
        assertFalse(html.contains("img"));
        assertFalse(html.contains("推广"));
        assertFalse(html.contains("横幅"));
        assertFalse(html.contains("阅读原文"));
        assertFalse(html.contains("href"));
        // The paragraph emptied by taking its image out is dropped.
        assertFalse(html.contains("<p></p>"));
    }

    @Test
    public void anyClassOrIdContainingAdGoesAndOnlyOneEmptyLevelIsDropped() {
        // header and loading both contain the letters ad, so the match is on a substring of the
        // class or id, not a whole word.
        String html = shown("<div class='header'>页眉</div><span id='loading'>载入</span>"
                + "<div class='box'><p><img src='a.png'></p></div><p>留下</p>");
        assertFalse(html.contains("页眉"));
        assertFalse(html.contains("载入"));
        // The img goes, its emptied p goes too, but the div left empty by that stays: only one
        // empty level is dropped.
        assertTrue(html.contains("<divclass=\"box\"></div>"));
        assertTrue(html.contains("<p>留下</p>"));
    }
}
