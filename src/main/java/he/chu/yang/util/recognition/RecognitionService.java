package he.chu.yang.util.recognition;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;

import h.f.i.p;

/**
 * Sends a picture to the recognition server at the base-URL setting, through the app's HTTP
 * requests, and hands its JSON answer back on the main thread.
 */
public final class RecognitionService {

    private RecognitionService() {
    }

    /** Posts {@code base64} as the form field "image" to api/recognize on a worker thread. */
    public static void recognize(Context context, String base64, RecognitionCallback callback) {
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            try {
                JsonElement answer = p.p("api/recognize").f("image", base64).b(JsonElement.class).execute();
                String json = answer.toString();
                main.post(() -> callback.onSuccess(json));
            } catch (Exception e) {
                main.post(() -> callback.onError("识别失败：" + e.getMessage()));
            }
        }, "recognition").start();
    }
}
