/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer 'type'
 * extra. Each document is first requested from the policy endpoint. A reply with code 200 loads
 * the page URL it names, and any other code or an error falls back to an HTML file bundled in the
 * app's assets. After any page finishes loading, the company and app names are pushed into it
 * through JavaScript. The loading indicator is shown before each request and hidden from the
 * response callbacks.
 */
package he.chu.yang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import he.chu.yang.App;
import he.chu.yang.base.BaseActivity;
import he.chu.yang.entity.ChannelIdConfig;
import he.chu.yang.entity.PolicyInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

public class PrivacyActivity extends BaseActivity {
    /**
     * Static so the root asset listing is read at most once per process and shared by every
     * instance. loadAssetList fills it lazily.
     */
    private static List<String> assetList;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    WebView webView;

    private List<String> loadAssetList() {
        if (assetList == null) {
            try {
                // Lists only the top level of the assets folder, so hasAsset matches bare file
                // names, not paths.
                String[] list = getAssets().list("");
                if (list == null) {
                    list = new String[0];
                }
                assetList = Arrays.asList(list);
            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure the cache becomes an empty list, so every hasAsset check
                // returns false and the default policy file is used.
                assetList = new ArrayList();
            }
        }
        return assetList;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadPolicyInfo() {
        showLoading("加载中...");
        // Both loaders post to the same endpoint, and only the umengid value differs: the
        // agreement request adds a .UserRule suffix.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "YOUR_APP_ID");
        request.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers the callbacks on the main thread, where the WebView may be
        // touched, and ends the subscription with this activity's lifecycle.
        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                PrivacyActivity.this.hideLoading();
                // Only code 200 counts as success, and getObj is read only in that case.
                if (policyInfoModel.getCode() == 200) {
                    PrivacyActivity.this.webView.loadUrl("https://api.policy.example/m/" + policyInfoModel.getObj().getPageUrl());
                    return;
                }
                PrivacyActivity.this.webView.loadUrl(PrivacyActivity.this.getPolicyUrl());
            }

            @Override
            public void onError(Throwable throwable) {
                PrivacyActivity.this.hideLoading();
                System.out.println("onError: " + throwable.getMessage());
                // Network or parse failures end on the same bundled page as a non-200 reply.
                PrivacyActivity.this.webView.loadUrl(PrivacyActivity.this.getPolicyUrl());
            }
        });
    }

    private String getPolicyUrl() {
        // Both conditions must hold. For example, an oppo build whose assets lack
        // privacy_policy_oppo.html still gets privacy_policy.html.
        if ("oppo".equals(App.getContext().getString(R.string.channel)) && hasAsset("privacy_policy_oppo.html")) {
            return "file:///android_asset/privacy_policy_oppo.html";
        }
        return "file:///android_asset/privacy_policy.html";
    }

    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "YOUR_APP_ID.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                PrivacyActivity.this.hideLoading();
                if (policyInfoModel.getCode() == 200) {
                    PrivacyActivity.this.webView.loadUrl("https://api.policy.example/m/" + policyInfoModel.getObj().getPageUrl());
                    return;
                }
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onError(Throwable throwable) {
                PrivacyActivity.this.hideLoading();
                System.out.println("onError: " + throwable.getMessage());
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private boolean hasAsset(String name) {
        return loadAssetList().contains(name);
    }

    /**
     * A type of 0 opens the privacy policy, and any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, which selects the privacy policy.
        int intExtra = getIntent().getIntExtra("type", 0);
        // Scripts must be able to run for the setCompany and textModify calls made after each page
        // load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The client is set before the load below starts, so the first page to finish already
        // receives the names. It fires for remote and bundled pages alike.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pass the company and app names to the loaded page's scripts
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                PrivacyActivity.this.webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        if (intExtra == 0) {
            this.topBar.setTitle("隐私政策");
            loadPolicyInfo();
        } else {
            this.topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        this.topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }
}
