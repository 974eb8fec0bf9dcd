/*
 * Shows an article in a web view after cleaning its HTML on a background thread. The HTML comes
 * from one of two intent extras. It is either a DataModel's content, or the text of the asset file
 * named by an ArticleModel's filePath, read by readAssetText. If both extras are present, both are
 * loaded, each on its own thread. loadArticle parses the HTML with Jsoup, removes images, ad-like
 * elements and empty blocks, and strips link targets. It then posts the result through topBar, so
 * the web view is only touched on the UI thread.
 */
package he.chu.yang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.App;
import he.chu.yang.ad.BaseActivity;
import he.chu.yang.entity.ArticleModel;
import he.chu.yang.entity.DataModel;
import he.chu.yang.view.ProgressWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import maoni.nuanmo.xinmyre.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailArticleActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    private ArticleModel article;
    private DataModel model;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        model = (DataModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            topBar.setTitle(model.title);
            loadArticle(model.content);
        }

        article = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (article != null) {
            topBar.setTitle(article.title);
            loadArticle(readAssetText(article.filePath));
        }
    }

    private void loadArticle(String html) {
        // The indicator is hidden by showContent or showLoadError. The thread posts one of the two
        // on both its success and its exception path.
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    Document doc = Jsoup.parse(html);

                    // strip images, ads, empty blocks and links before display
                    doc.select("img").remove();


                    doc.select("a:has(img)").remove();


                    // This is a substring match, so an element whose class is "header" also
                    // contains "ad" and is removed.
                    doc.select("[class*=ad], [id*=ad]").remove();


                    doc.getElementsByClass("reply-read").remove();


                    // Runs after the image removal, so a div or p that held only an image can now
                    // match and is removed as well.
                    doc.select("div:empty, p:empty").remove();

                    Elements links = doc.getElementsByTag("a");
                    for (Element link : links) {
                        // Links keep their text but lose their target, so tapping them in the web
                        // view opens nothing.
                        link.removeAttr("href");
                    }
                    // Jsoup.parse wraps fragments in html, head and body, and html() serialises
                    // that whole document.
                    String content = doc.html();
                    // Posting through topBar runs showContent on the UI thread, which WebView
                    // calls require.
                    topBar.post(() -> showContent(content));
                } catch (Exception e) {
                    e.printStackTrace();
                    topBar.post(() -> showLoadError());
                }
            }

            private void showContent(String content) {
                hideLoading();
                webView.loadDataWithBaseURL(
                        null,
                        content,
                        "text/html",
                        "utf-8",
                        null
                );
            }

            private void showLoadError() {
                hideLoading();
                showErrorTip(topBar, "加载内容失败，请重试");
            }
        }.start();
    }


    /**
     * Lines are joined without separators, so the asset's line breaks are dropped. On a read error
     * it returns whatever was read so far, possibly nothing. App.getContext() lets it work as a
     * static helper without an activity.
     */
    public static String readAssetText(String fileName) {
        StringBuffer sb = new StringBuffer();
        try (InputStreamReader isr = new InputStreamReader(App.getContext().getAssets().open(fileName));
             BufferedReader br = new BufferedReader(isr)) {
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Sets only the articleModel extra, so init takes the asset branch.
     */
    public static void start(Context context, ArticleModel article) {
        Intent intent = new Intent(context, DetailArticleActivity.class);
        intent.putExtra("articleModel", article);
        context.startActivity(intent);
    }
}
