package he.chu.yang.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import he.chu.yang.activity.PrivacyActivity;

import maoni.nuanmo.xinmyre.R;

/**
 * The consent dialog of the first start. Agreeing is kept across starts, after which the dialog
 * is not shown again.
 */
public class PrivacyDialog {

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onNoClick();

        void onYesClick();
    }

    /**
     * Shows the dialog unless consent was given earlier. Returns false when it was (nothing is
     * shown), true when the dialog is up and the listener will hear the user's answer.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_user).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        dialog.findViewById(R.id.tv_private).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNoClick();
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            listener.onYesClick();
        });
        dialog.show();
        return true;
    }
}
