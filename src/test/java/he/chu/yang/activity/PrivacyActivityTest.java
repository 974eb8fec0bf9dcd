/*
 * Checks which page PrivacyActivity loads for type 0, the privacy policy, and type 1, the user
 * agreement. When the server answers with code 200 it loads the server's URL; otherwise it loads a
 * bundled asset. load opens the screen and waits for the WebView's last loaded URL. assertBundled
 * also opens the asset to check it defines the two functions the screen calls. The third test runs
 * its own HttpServer so the choice can be shown to rest on the body's code field.
 */
package he.chu.yang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import he.chu.yang.TestSupport;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import maoni.nuanmo.xinmyre.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The policy and agreement pages: the server's page on code 200, the bundled one otherwise. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * Only the third test sets this; tearDown stops it with no delay so its port is released
     * before the next test.
     */
    private HttpServer refusing;

    @After
    public void tearDown() {
        if (refusing != null) {
            refusing.stop(0);
        }
    }

    /** Opens the page of the given type and returns the URL its web view loads. */
    private static String load(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page is chosen after a network answer, so the looper is advanced until a URL has
        // been loaded.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The bundled page is there and defines the two functions the screen calls when it loads. */
    private static void assertBundled(String url, String asset) throws Exception {
        assertEquals("file:///android_asset/" + asset, url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("function setCompany(") && html.contains("function textModify("));
        }
    }

    @Test
    public void serverPagesAreShownWhenTheServerAnswers200() {
        TestSupport.startServer();
        assertEquals("https://api.policy.example/m/privacy/xinmyre.html", load(0));
        assertEquals("https://api.policy.example/m/agreement/xinmyre.html", load(1));
    }

    @Test
    public void bundledPagesAreShownWhenTheServerIsDown() throws Exception {
        TestSupport.stopServer();
        assertBundled(load(0), "privacy_policy.html");
        assertBundled(load(1), "user_agreement.html");
    }

    @Test
    public void bundledPagesAreShownWhenTheServerAnswersAnotherCode() throws Exception {
        refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":404,\"msg\":\"no page\"}".getBytes(StandardCharsets.UTF_8);
            // HTTP status 200 with 404 in the JSON code field: falling back here shows the screen
            // judges by the body's code, not the HTTP status.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Only this test points the app here; later tests set the property again through
        // startServer or stopServer.
        System.setProperty(rxhttp.wrapper.param.RxHttp.BASE_URL_PROPERTY, "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        assertBundled(load(0), "privacy_policy.html");
        assertBundled(load(1), "user_agreement.html");
    }
}
