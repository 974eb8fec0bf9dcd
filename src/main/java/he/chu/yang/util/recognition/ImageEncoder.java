package he.chu.yang.util.recognition;

import android.util.Base64;

/** Turns image bytes into the Base64 text the recognition server takes. */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
