package cache.core.store;

/**
 * How a request uses the cache.
 */
public enum CacheMode {
    /** Always ask the network; the cache is neither read nor written. */
    ONLY_NETWORK
}
