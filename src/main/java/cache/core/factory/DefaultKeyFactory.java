package cache.core.factory;

import cache.core.function.KeyFactory;

import java.util.Map;
import java.util.TreeMap;

/**
 * The plain key factory: the url, then the parameters sorted by name, e.g. {@code url?a=1&b=2}, so
 * the order in which a request adds its parameters does not change the key.
 */
public class DefaultKeyFactory implements KeyFactory {

    public static KeyFactory create() {
        return new DefaultKeyFactory();
    }

    @Override
    public String createKey(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder key = new StringBuilder(url).append('?');
        new TreeMap<>(params).forEach((name, value) -> key.append(name).append('=').append(value).append('&'));
        return key.substring(0, key.length() - 1);
    }
}
