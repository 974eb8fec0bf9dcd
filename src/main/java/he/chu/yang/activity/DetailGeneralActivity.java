/*
 * Shows a DataModel's HTML in a web view, with firstPing prepended when it is set. On a background
 * thread, Jsoup gives every image a width cap instead of its fixed size and removes every link
 * target. The result is posted to the UI thread through topBar. There a viewport meta tag is
 * inserted before the closing head tag, and the page is loaded.
 */
package he.chu.yang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.ad.BaseActivity;
import he.chu.yang.entity.DataModel;
import he.chu.yang.view.ProgressWebView;

import maoni.nuanmo.xinmyre.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailGeneralActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        // Example: firstPing "<p>A</p>" and content "<p>B</p>" give "<p>A</p><p>B</p>". Without
        // the null check, a null firstPing would be concatenated as the text "null".
        String content = model.firstPing != null ? model.firstPing + model.content : model.content;
        loadContent(content);
    }

    private void loadContent(String html) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document doc = Jsoup.parse(html);
                    Elements images = doc.getElementsByTag("img");
                    for (Element img : images) {
                        // let images shrink to the screen width
                        img.removeAttr("style");
                        // Inline size attributes are removed first, so they cannot override the
                        // 100% width cap set next.
                        img.removeAttr("width");
                        img.removeAttr("height");
                        img.attr("style", "max-width:100%; height:auto; display:block;");
                    }
                    Elements links = doc.getElementsByTag("a");
                    for (Element link : links) {
                        link.removeAttr("href");
                    }
                    // Jsoup.parse always creates a head element, so the serialised document
                    // contains the </head> that the replacement below looks for.
                    String  content = doc.toString();

                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // (?i) also matches </HEAD>, and only the first occurrence is
                            // replaced. The viewport tag lays the page out at device width.
                            String pageContent = content.replaceFirst("(?i)</head>",
                                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                                            "</head>");

                            webView.loadDataWithBaseURL(
                                    null,
                                    pageContent,
                                    "text/html",
                                    "utf-8",
                                    null
                            );
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Stores the model under the "model" key that init reads back with getSerializableExtra.
     */
    public static void start(Context context, DataModel model) {
        Intent intent = new Intent(context, DetailGeneralActivity.class);
        intent.putExtra("model",model);

        context.startActivity(intent);
    }
}
