package he.chu.yang.util.recognition;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;

import java.io.IOException;

import rxhttp.wrapper.param.RxHttp;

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
                JsonElement answer = RxHttp.postForm("api/recognize").add("image", base64).asClass(JsonElement.class).blockingFirst();
                String json = answer.toString();
                main.post(() -> callback.onSuccess(json));
            } catch (Exception e) {
                // blockingFirst wraps the request's IOException in a plain RuntimeException.
                Throwable error = e.getClass() == RuntimeException.class && e.getCause() instanceof IOException ? e.getCause() : e;
                main.post(() -> callback.onError("识别失败：" + error.getMessage()));
            }
        }, "recognition").start();
    }
}
