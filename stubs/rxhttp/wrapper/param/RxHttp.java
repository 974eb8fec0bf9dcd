/*
 * Stand-in for the RxHttp library (no registry here serves it), written from the app's calls.
 * See README, "Stand-ins".
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form POST to a path under the base URL, whose JSON answer is read into a class. The base URL
 * is the system property app.base.url (default http://127.0.0.1:8890/).
 */
public class RxHttp {

    public static final String BASE_URL_PROPERTY = "app.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8890/";
    private static final int TIMEOUT_MILLIS = 10000;

    private final String path;
    private final Map<String, Object> params = new LinkedHashMap<>();

    protected RxHttp(String path) {
        this.path = path;
    }

    /** A form POST to this path under the base URL. */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    /** Adds a form field. */
    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * The request, run off the main thread when subscribed to, whose one value is the JSON answer
     * read into type.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> execute(type)).subscribeOn(Schedulers.io());
    }

    /** Runs the request on the calling thread and reads the answer. */
    private <T> T execute(Class<T> type) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                String body = readAll(in);
                return new Gson().fromJson(body, type);
            }
        } finally {
            connection.disconnect();
        }
    }

    private String formBody() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
        }
        return body.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
