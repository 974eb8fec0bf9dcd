package he.chu.yang.util.recognition;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sends a picture to the recognition server at the base-URL setting, through the app's HTTP
 * requests, and hands its JSON answer back on the main thread.
 */
public final class RecognitionService {

    private RecognitionService() {
    }

    /** Posts {@code base64} as the form field "image" to api/recognize off the main thread. */
    public static void recognize(Context context, String base64, RecognitionCallback callback) {
        Handler main = new Handler(context.getMainLooper());
        RxHttp.postForm("api/recognize").add("image", base64).asClass(JsonElement.class).subscribe(
                answer -> main.post(() -> callback.onSuccess(answer.toString())),
                error -> main.post(() -> callback.onError("识别失败：" + error.getMessage())));
    }
}
