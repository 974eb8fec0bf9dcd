package he.chu.yang.ad;

import android.text.TextUtils;

import he.chu.yang.App;

import maoni.nuanmo.xinmyre.R;

/**
 * Ad settings of this build (ad ids, config key) and the switches the remote config sets at
 * start: ads closed, ad mode, splash shown, and the version each store is reviewing.
 */
public class AdConfig {

    public static boolean closeAd = false;
    public static int adMode = 0;
    public static boolean showSplash = true;
    public static String umengAppKey = "5f8e1a2b3c4d5e6f7a8b9c0d";

    private static String configKey = "xinmyre_ad";
    private static String splashCodeId = "887000001";
    private static String bannerCodeId = "948000001";
    private static String interstitialCodeId = "948000002";

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    public static String getConfigKey() {
        return configKey;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }

    /**
     * True while the store this build is published in reviews this very version: the config
     * names, per store, the version under review ("three" stands for every other store).
     */
    public static boolean isSplashRestricted() {
        String reviewed;
        switch (App.getContext().getString(R.string.channel)) {
            case "huawei": reviewed = huawei; break;
            case "vivo": reviewed = vivo; break;
            case "xiaomi": reviewed = xiaomi; break;
            case "oppo": reviewed = oppo; break;
            default: reviewed = three; break;
        }
        return !TextUtils.isEmpty(reviewed) && reviewed.equals(versionName());
    }

    private static String versionName() {
        try {
            return App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
