/*
 * Checks the list tabs of MainActivity. The cat sounds tab is checked against the cat.json asset,
 * including which asset each tap plays. The articles tab is checked against ArticleModel.getData()
 * and the detail page it opens. openTab clicks a tab, idles the main looper so the fragment is
 * shown, and returns the fragment's list; rowText reads the title of a bound row. Playback is
 * watched through ShadowMediaPlayer's create listener and waited for with TestSupport.idleUntil.
 */
package he.chu.yang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import he.chu.yang.MainActivity;
import he.chu.yang.TestSupport;
import he.chu.yang.activity.DetailArticleActivity;
import he.chu.yang.entity.ArticleModel;

import java.util.ArrayList;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The cat sounds tab and the articles tab, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SoundsAndArticlesTabsTest {

    private RecyclerView openTab(MainActivity main, int tabId, Class<? extends Fragment> type) {
        main.findViewById(tabId).performClick();
        // Idling lets the tab's fragment be attached and get a view before the search runs.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("tab not shown");
    }

    private String rowText(RecyclerView rv, int position) {
        // The row at this position must already be bound, or findViewHolderForAdapterPosition
        // returns null.
        TextView title = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
        return title.getText().toString();
    }

    @Test
    public void soundsTabListsEveryCatSoundInTwoColumnsAndATapPlaysIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openTab(main, R.id.tab_language, LanguageFragment.class);
        JSONArray sounds = new JSONArray(new String(main.getAssets().open("json/cat.json").readAllBytes(), "UTF-8"));
        assertEquals(sounds.length(), rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(sounds.getJSONObject(1).getString("soundName"), rowText(rv, 1));

        TestSupport.allowMedia();
        // Turns each file-descriptor data source into a string built from its offset. This lets a
        // source set from an asset descriptor be compared with one built in the test.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        List<MediaPlayer> players = new ArrayList<>();
        List<ShadowMediaPlayer> shadows = new ArrayList<>();
        // Records each MediaPlayer and its shadow in creation order, so index 0 belongs to the
        // first tap and index 1 to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadows.add(shadow);
        });
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idleUntil(() -> !shadows.isEmpty() && shadows.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        AssetFileDescriptor afd = main.getAssets().openFd(sounds.getJSONObject(1).getString("soundResource") + ".mp3");
        // The first player must be playing the mp3 asset named by the soundResource of entry 1,
        // which is the entry tapped.
        assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                shadows.get(0).getDataSource());

        // A second tap stops the first sound: only one player at a time.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idleUntil(() -> shadows.size() == 2 && shadows.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        // END is the state a player reaches once it is released.
        assertEquals(ShadowMediaPlayer.State.END, shadows.get(0).getState());
    }

    @Test
    public void articlesTabOpensTheTappedArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openTab(main, R.id.tab_encyclopedia, EncyclopediaFragment.class);
        List<ArticleModel> articles = ArticleModel.getData();
        assertEquals(articles.size(), rv.getAdapter().getItemCount());
        // The title of row 1 equals the title of article 1, so the list order follows getData.
        assertEquals(articles.get(1).title, rowText(rv, 1));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), opened.getComponent().getClassName());

        // The started intent is reused, so the detail page gets whatever the tap put into it.
        DetailArticleActivity detail = Robolectric.buildActivity(DetailArticleActivity.class, opened).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        // The WebView receives its content through loadDataWithBaseURL; waiting for that call
        // keeps the check from reading before the page has set it.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("尾巴高高竖起"));
    }
}
