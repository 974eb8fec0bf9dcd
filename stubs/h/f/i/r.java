/*
 * Replacement for the RxHttp and RxLife libraries as the app calls them (the short names are the
 * app's; no registry serves them under these names): written from the app's calls. See README,
 * "Stand-ins".
 */
package h.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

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
public class r {

    public static final String BASE_URL_PROPERTY = "app.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8890/";
    private static final int TIMEOUT_MILLIS = 10000;

    private final String path;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Class<?> type;

    protected r(String path) {
        this.path = path;
    }

    /** Adds a form field. */
    public r f(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The class the JSON answer is read into. */
    public r b(Class<?> type) {
        this.type = type;
        return this;
    }

    /** Ties the request to a lifecycle: its answer is dropped once the owner is gone. */
    public <T> f_2<T> g(h_2 life) {
        return new f_2<>(this, life);
    }

    /** Runs the request on the calling thread and reads the answer. */
    @SuppressWarnings("unchecked")
    public <T> T execute() throws IOException {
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
                return (T) new Gson().fromJson(body, type);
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
