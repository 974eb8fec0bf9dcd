package cache.core.store;

/**
 * A store of cached answers, by cache key.
 */
public interface Cache {

    /**
     * The value stored under key, or null when there is none or it is older than validTime
     * milliseconds (a negative validTime never expires).
     */
    String get(String key, long validTime);

    void put(String key, String value);
}
