package cache.core.store;

/**
 * The cache mode of a request and how long, in milliseconds, a cached answer stays valid
 * (negative: for ever).
 */
public class CacheStrategy {

    private final CacheMode cacheMode;
    private final long cacheValidTime;

    public CacheStrategy(CacheMode cacheMode) {
        this(cacheMode, -1L);
    }

    public CacheStrategy(CacheMode cacheMode, long cacheValidTime) {
        this.cacheMode = cacheMode;
        this.cacheValidTime = cacheValidTime;
    }

    public CacheStrategy(CacheStrategy other) {
        this(other.cacheMode, other.cacheValidTime);
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheValidTime() {
        return cacheValidTime;
    }
}
