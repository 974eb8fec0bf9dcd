/*
 * Launch screen: it fetches remote ad settings by form POST, then starts the analytics and ad
 * SDKs, optionally shows a full-screen splash ad, and finally opens MainActivity. The flow is
 * chained: a config request (loadAdConfig or loadConfigByKey) fills static AdConfig/BaseAdActivity
 * fields, then showMainDelayed waits 500 ms and calls initAdSdkAndShow, which either goes straight
 * to main or loads the splash ad once the SDK reports success. Every end state (ads closed, SDK
 * failure, splash load/render failure, splash closed) funnels into goToMain. Both config requests
 * share one retry counter.
 */
package he.chu.yang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import he.chu.yang.MainActivity;
import he.chu.yang.ad.AdConfig;
import he.chu.yang.ad.AdSdkManager;
import he.chu.yang.ad.AdSizeUtils;
import he.chu.yang.ad.BaseAdActivity;
import he.chu.yang.base.BaseActivity;
import he.chu.yang.entity.AdConfigModel;

import java.util.Map;

import maoni.nuanmo.xinmyre.R;

public class LauncherActivity extends BaseActivity {

    /**
     * Shared by both config requests; starts at 1 so a request is retried twice and the third
     * consecutive failure gives up.
     */
    private int retryCount = 1;

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Single exit from the launcher: opens MainActivity, empties the splash container so the ad
     * view is released, then finishes this screen.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // The container is a bound view and may not be bound yet if this runs early, hence the
        // null check.
        if (mSplashContainer != null)  mSplashContainer.removeAllViews();
        finish();
    }

    /**
     * Queries config for the key from AdConfig.getConfigKey(); results are delivered on the main
     * thread and tied to this activity's lifecycle through RxLife.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key",AdConfig.getConfigKey());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Trace: first failure 1→2 and retry, second 2→3 and retry, third failure
                        // sees 3 > 2 and proceeds to showMainDelayed with whatever AdConfig
                        // already holds.
                        if(retryCount > 2){
                            showMainDelayed();
                        }else{
                            retryCount ++;
                            loadAdConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        Log.i("广告TAG", "http--"+model.toString());
                        // Only a 200 code reads the per-app map; any other code just takes closeAd
                        // from the response flag.
                        if(model.getCode()==200){
                            Map<String,String> obj = model.getObj();
                            //应用自身判断
                            if(obj!=null){
                                // Ads are closed when status is "0" and the entry keyed by this
                                // build's channel string equals "5.1", case-insensitively.
                                if("0".equals(obj.get("status"))
                                        && "5.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))){
                                    AdConfig.closeAd = true;
                                }
                                // In this branch closeAd is only ever raised to true, never reset
                                // to false, so an earlier true survives.
                                if(model.getCloseAd()==1){
                                    AdConfig.closeAd = true;
                                }
                                // The vacation value is the default mode; the "adMode" entry
                                // overrides it only when it is exactly "1" to "5", any other
                                // string keeps the vacation value.
                                AdConfig.adMode = model.getVacation();
                                String adModeStr = obj.get("adMode");
                                if("1".equals(adModeStr)){
                                    AdConfig.adMode = 1;
                                }else if("2".equals(adModeStr)){
                                    AdConfig.adMode = 2;
                                }else if("3".equals(adModeStr)){
                                    AdConfig.adMode = 3;
                                }else if("4".equals(adModeStr)){
                                    AdConfig.adMode = 4;
                                }else if("5".equals(adModeStr)){
                                    AdConfig.adMode = 5;
                                }
                               String delay = obj.get("adDelay");
                                if(!TextUtils.isEmpty(delay)){
                                    try{
                                        // adDelay is in minutes: "2" becomes 2*60*1000 = 120000
                                        // ms; a non-numeric value is logged and the previous delay
                                        // is kept.
                                        BaseAdActivity.adDelayMillis = Integer.parseInt(delay)*60*1000;
                                    }catch (NumberFormatException e1){
                                        e1.printStackTrace();
                                    }
                                }
                               // Splash is suppressed only when the restriction check passes and
                               // either "zol" is non-empty or the mode is 3; otherwise it is
                               // turned on, so a missing "zol" with mode 2 still shows the splash.
                               if((!TextUtils.isEmpty(obj.get("zol")) || AdConfig.adMode == 3 ) && AdConfig.isSplashRestricted()) {
                                   AdConfig.showSplash = false;
                               }else {
                                   AdConfig.showSplash = true;
                               }
                            }else{
                                // With no map the closeAd flag is assigned outright, so it can
                                // switch from true back to false here.
                                AdConfig.closeAd = model.getCloseAd()==1;
                            }
                        }else{
                            AdConfig.closeAd = model.getCloseAd()==1;
                        }
                        // Reached for every successful response, whatever its code, so the launch
                        // always continues after onNext.
                        showMainDelayed();
                    }
                });
    }

    /**
     * Starts the analytics SDK with the trimmed app key and the channel string, and lets it
     * collect page views automatically.
     */
    private void initUmeng(){
        UMConfigure.init(this, AdConfig.umengAppKey.trim(),getString(R.string.channel),UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Analytics and ad SDK start only when ads are not closed; otherwise the user goes straight to
     * main.
     */
    private void initAdSdkAndShow() {
        if(!AdConfig.closeAd){
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int i, String s) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed SDK start also closes ads so later screens do not try to load them.
                    AdConfig.closeAd = true;
                    // runOnUiThread keeps navigation on the main thread whatever thread the SDK
                    // calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMain();
                        }
                    });
                }
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if(AdConfig.showSplash){
                        loadSplashAd2();
                    }else{
                        //不需要开屏广告的情况
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }
                }
            });
        }else{
            goToMain();
        }
    }

 // --开屏广告加载和显示--
 private void loadSplashAd2() {
     // Nothing is requested when the ad manager is not ready.
     boolean hasSplash = AdSdkManager.isReady();
     if (!hasSplash) return;
     DisplayMetrics dm1 = new DisplayMetrics();
     getWindowManager().getDefaultDisplay().getRealMetrics(dm1);

     // Size is passed twice: pixels for native image ads and dp for template ads, both covering
     // the full screen.
     int widthPX = AdSizeUtils.getScreenWidthPx(this);
     int heightPX = AdSizeUtils.getScreenHeightPx(this);

     float widthDP = AdSizeUtils.getScreenWidthDp(this);
     // Height in dp is converted from the pixel height, while width uses the util's direct dp
     // getter.
     float heightDP = AdSizeUtils.pxToDp(this,heightPX);

     // The code id is trimmed so stray whitespace from config does not break the request.
     AdSlot mAdSlot = new AdSlot.Builder()
             .setCodeId(AdConfig.getSplashCodeId().trim())
             //模板广告设置宽高 单位dp
             .setExpressViewAcceptedSize(widthDP, heightDP)
             //原生的设置宽高 单位pix
             .setImageAcceptedSize(widthPX, heightPX)
             .setAdLoadType(TTAdLoadType.LOAD)
             .build();
     TTAdNative sdkLoadAdapter = AdSdkManager.getAdManager().createAdNative(this);

     // The listener drives navigation; the trailing 5000 is the load timeout in milliseconds
     // passed to the SDK.
     sdkLoadAdapter.loadSplashAd(mAdSlot, new TTAdNative.CSJSplashAdListener() {
         @Override
         public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
             // A null ad leaves the launcher waiting rather than navigating.
             if(csjSplashAd == null) return;
             // The container is made visible just before the ad view is attached to it.
             mSplashContainer.setVisibility(View.VISIBLE);
             //展示广告，并传入广告展示的容器
             csjSplashAd.showSplashView(mSplashContainer);
             csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                 @Override
                 public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                     Log.d("广告TAG", "开屏广告展示成功--");
                 }

                 @Override
                 public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                     Log.d("广告TAG", "onAdClicked");
                 }
                 @Override
                 public void onSplashAdClose(CSJSplashAd csjSplashAd, int e) {
                     // Closing or skipping the splash ends the launcher.
                     goToMain();
                 }
             });
         }

         @Override
         public void onSplashLoadSuccess(CSJSplashAd ad) {
         }

         @Override
         public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
             Log.d("广告TAG", "csjAdError-:"+csjAdError.getCode()+"---"+csjAdError.getMsg());
             // A render failure still lets the user reach main.
             goToMain();
         }

         @Override
         public void onSplashLoadFail(CSJAdError csjAdError) {
             Log.d("广告TAG", "开屏广告加载失败--"+csjAdError.getCode()+"--"+csjAdError.getMsg());
             // Load failures, including the 5000 ms timeout, also move on to main.
             goToMain();
         }

     }, 5000);
    }

    /**
     * Alternative config request using a fixed package-style key; besides ad settings it stores
     * the app name and several per-store values in AdConfig.
     */
    private void loadConfigByKey(){
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        // The key is fixed here instead of coming from AdConfig.getConfigKey().
        request.add("key","maoni.nuanmo.xinmyre");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same retryCount as loadAdConfig, so retries already spent by
                        // one request count against the other.
                        if(retryCount > 2){
                            showMainDelayed();
                        }else{
                            retryCount ++;
                            loadConfigByKey();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        if(model.getCode()==200){
                            Map<String, String> obj = model.getObj();
                            if(obj!=null){
                                // Each value is passed as-is, so a missing key hands null to its
                                // setter.
                                AdConfig.setAppName(obj.get("appName"));
                                AdConfig.setHuawei(obj.get("huawei"));
                                AdConfig.setVivo(obj.get("vivo"));
                                AdConfig.setXiaomi(obj.get("xiaomi"));
                                AdConfig.setOppo(obj.get("oppo"));
                                AdConfig.setThree(obj.get("three"));
                                // Unlike loadAdConfig there is no channel/status rule here; only
                                // the response flag can close ads in this branch.
                                if(model.getCloseAd()==1){
                                    AdConfig.closeAd = true;
                                }
                                AdConfig.adMode = model.getVacation();
                                String adModeStr = obj.get("adMode");
                                if("1".equals(adModeStr)){
                                    AdConfig.adMode = 1;
                                }else if("2".equals(adModeStr)){
                                    AdConfig.adMode = 2;
                                }else if("3".equals(adModeStr)){
                                    AdConfig.adMode = 3;
                                }else if("4".equals(adModeStr)){
                                    AdConfig.adMode = 4;
                                }else if("5".equals(adModeStr)){
                                    AdConfig.adMode = 5;
                                }
                                String delay = obj.get("adDelay");
                                if(!TextUtils.isEmpty(delay)){
                                    try{
                                        BaseAdActivity.adDelayMillis = Integer.parseInt(delay)*60*1000;
                                    }catch (NumberFormatException e1){
                                        e1.printStackTrace();
                                    }
                                }
                                // Same splash rule as in loadAdConfig: suppressed only if
                                // restricted and "zol" is set or the mode is 3.
                                if((!TextUtils.isEmpty(obj.get("zol")) || AdConfig.adMode == 3 ) && AdConfig.isSplashRestricted()) {
                                    AdConfig.showSplash = false;
                                }else {
                                    AdConfig.showSplash = true;
                                }
                            }else{
                                AdConfig.closeAd = model.getCloseAd()==1;
                            }
                        }else{
                            AdConfig.closeAd = model.getCloseAd()==1;
                        }
                        showMainDelayed();
                    }
                });
    }

    private void showMainDelayed() {
        Log.i("广告TAG", "showMain--" + AdConfig.closeAd);
        // Without a splash code id no splash can load, so ads are closed before the SDK step.
        if(TextUtils.isEmpty(AdConfig.getSplashCodeId())) AdConfig.closeAd = true;
        // The Handler is created on the calling thread, which is the main thread for these
        // callers, so initAdSdkAndShow runs there after 500 ms.
        new Handler().postDelayed(this::initAdSdkAndShow, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        //用户从其他地方打开，堆栈出现多个launcher
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When the launcher is brought to front over an existing task it closes instead of
            // repeating the start-up flow.
            finish();
            return;
        }
        //来自开屏，首次广告标记复位
        BaseAdActivity.lastAdShowTime = 0;
        // A fresh launch resets the shared ad timers and marks the next ad as the first one.
        BaseAdActivity.lastAdLoadTime = 0;
        BaseAdActivity.firstAd = true;

        // Key "1" or an empty splash code id selects the fixed-key request that also fills store
        // and app-name settings; any other key uses loadAdConfig.
        if("1".equals(AdConfig.getConfigKey().trim()) || TextUtils.isEmpty(AdConfig.getSplashCodeId().trim())) {
            loadConfigByKey();
        }else{
            Log.i("广告TAG", "开始InitAdConfig");
            loadAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation so MainActivity appears without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before a content view exists, so the no-title and
        // fullscreen flags are set before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics SDK can measure time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
