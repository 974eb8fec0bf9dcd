package he.chu.yang.util.recognition;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends a picture to the recognition server at the base-URL setting (system property app.base.url)
 * and hands its JSON answer back on the main thread.
 */
public final class RecognitionService {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8890/";
    private static final int TIMEOUT_MILLIS = 15000;

    private RecognitionService() {
    }

    /** Posts {@code base64} as the form field "image" to api/recognize on a worker thread. */
    public static void recognize(Context context, String base64, RecognitionCallback callback) {
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            try {
                String json = post(base64);
                main.post(() -> callback.onSuccess(json));
            } catch (Exception e) {
                main.post(() -> callback.onError("识别失败：" + e.getMessage()));
            }
        }, "recognition").start();
    }

    private static String post(String base64) throws Exception {
        String base = System.getProperty("app.base.url", DEFAULT_BASE_URL);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/recognize").openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("image=" + URLEncoder.encode(base64, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
