package cache.core.function;

import java.util.Map;

/**
 * Makes the cache key of a request from its url and parameters.
 */
public interface KeyFactory {

    String createKey(String url, Map<String, ?> params);
}
