/* Stand-in for the image-recognition server (a plain stand-in, not the real service): it decodes the posted picture and answers from what it finds in it. See README, "Stand-ins". */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * api/recognize: takes the form field "image" (Base64 of a JPEG or PNG) and answers
 * {"result":[{"keyword","root","baike_info":{"description"}}]} with the picture's dominant colour,
 * its shape and its brightness. A picture that cannot be decoded gets an empty result.
 */
public class RecognitionHandler implements HttpHandler {

    private static final String[] COLOUR_NAMES = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "粉色", "黑色", "白色", "灰色"};

    public RecognitionHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", recognize(decode(formField(body, "image"))));
        reply(exchange, 200, new Gson().toJson(answer));
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The picture in the Base64 text, or null when there is none or it is no picture. */
    private static BufferedImage decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static List<Map<String, Object>> recognize(BufferedImage image) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (image == null) {
            return items;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // Samples at most about 200x200 pixels.
        int step = Math.max(1, Math.max(w, h) / 200);
        int[] counts = new int[COLOUR_NAMES.length];
        long sumR = 0, sumG = 0, sumB = 0, samples = 0;
        float[] hsv = new float[3];
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                java.awt.Color.RGBtoHSB(r, g, b, hsv);
                counts[colourIndex(hsv[0] * 360, hsv[1], hsv[2])]++;
                sumR += r;
                sumG += g;
                sumB += b;
                samples++;
            }
        }
        int best = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[best]) {
                best = i;
            }
        }
        int share = (int) (counts[best] * 100 / samples);
        String average = String.format("#%02X%02X%02X", sumR / samples, sumG / samples, sumB / samples);
        items.add(item(COLOUR_NAMES[best], "颜色",
                "画面中最多的颜色是" + COLOUR_NAMES[best] + "，约占 " + share + "% 的像素；整幅画面的平均色为 " + average + "。"));

        String shape = w > h ? "横幅画面" : w < h ? "竖幅画面" : "方形画面";
        items.add(item(shape, "构图", "图片尺寸为 " + w + "×" + h + " 像素，宽高比约 " + String.format("%.2f", (double) w / h) + "。"));

        // Perceived brightness, 0 to 255.
        long luma = (299 * sumR + 587 * sumG + 114 * sumB) / 1000 / samples;
        String light = luma < 85 ? "昏暗场景" : luma > 170 ? "明亮场景" : "中等亮度";
        items.add(item(light, "光线（亮度 " + luma + "）", null));
        return items;
    }

    /** Index into COLOUR_NAMES for a hue in degrees and saturation/value in 0..1. */
    private static int colourIndex(float hue, float saturation, float value) {
        if (value < 0.2f) {
            return 8;
        }
        if (saturation < 0.2f) {
            return value > 0.85f ? 9 : 10;
        }
        if (hue < 15 || hue >= 345) return 0;
        if (hue < 45) return 1;
        if (hue < 70) return 2;
        if (hue < 165) return 3;
        if (hue < 195) return 4;
        if (hue < 255) return 5;
        if (hue < 290) return 6;
        return 7;
    }

    private static Map<String, Object> item(String keyword, String root, String description) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("keyword", keyword);
        item.put("root", root);
        if (description != null) {
            item.put("baike_info", Map.of("description", description));
        }
        return item;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
