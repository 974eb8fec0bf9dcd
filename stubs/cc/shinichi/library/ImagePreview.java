/* Replacement for an image preview library (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one image full screen, loaded with Glide, in a dialog over the calling screen. Set the
 * screen (setContext) and the image (setImage), then show it (start).
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private String url;
    private boolean closeOnTap = true;
    private boolean closeOnBack = true;

    /** The preview. */
    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** The screen the preview shows over; must be an activity. */
    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** The image: a URL, a file path or a file:///android_asset/ path. */
    public ImagePreview setImage(String url) {
        this.url = url;
        return this;
    }

    /** Whether a tap on the image closes the preview. */
    public ImagePreview setEnableClickClose(boolean closeOnTap) {
        this.closeOnTap = closeOnTap;
        return this;
    }

    /** Whether the back key closes the preview. */
    public ImagePreview setEnableBackClose(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
        return this;
    }

    /** Shows the preview. */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (closeOnTap) {
            image.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setContentView(image);
        dialog.setCancelable(closeOnBack);
        dialog.show();
        Glide.with(context).load(url).into(image);
        // The screen is kept only until the preview shows.
        context = null;
    }
}
