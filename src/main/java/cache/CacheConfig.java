/*
 * Holds process-wide cache settings in static fields: a disk-backed cache, a default strategy, a
 * key factory, URLs to skip, and two optional hooks. The cache stays null until init or
 * initWithExpiry runs, and each call replaces both the cache and the default strategy. Callers
 * receive copies of the strategy, so they cannot change the shared default. Both hooks run through
 * applyHook, which passes any Throwable to ExceptionHelper.propagate and throws the result.
 */
package cache;

import cache.core.factory.DefaultKeyFactory;
import cache.core.function.Function;
import cache.core.function.KeyFactory;
import cache.core.param.Param;
import cache.core.store.Cache;
import cache.core.store.CacheMode;
import cache.core.store.CacheStrategy;
import cache.core.store.DiskCache;
import cache.core.util.ExceptionHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 缓存配置类
 *
 */
public class CacheConfig {

    /**
     * Null until init or initWithExpiry runs, so getCache returns null before that.
     */
    private static Cache cache;
    private static CacheStrategy strategy = new CacheStrategy(CacheMode.ONLY_NETWORK);
    private static KeyFactory keyFactory = DefaultKeyFactory.create();
    private static List<String> noCacheUrls = Collections.emptyList();
    private static Function<String, String> keyHook;
    private static Function<? super Param<?>, ? extends Param<?>> paramAssemblyHook;

    /**
     * Catches Throwable, so checked exceptions from a hook also leave as whatever propagate
     * returns.
     */
    private static <T, R> R applyHook(Function<T, R> hook, T param) {
        try {
            return hook.apply(param);
        } catch (Throwable t) {
            throw ExceptionHelper.propagate(t);
        }
    }

    /******************
     * Getter & Setter *
     ******************/

    public static Cache getCache() {
        return cache;
    }

    public static CacheStrategy getStrategy() {
        // return a copy
        if (strategy == null) {
            // Falls back to ONLY_NETWORK if the field was cleared, so a strategy is always
            // available to copy.
            strategy = new CacheStrategy(CacheMode.ONLY_NETWORK);
        }
        // The copy constructor isolates callers: changing the returned strategy leaves the shared
        // default as it was.
        return new CacheStrategy(strategy);
    }

    public static KeyFactory getKeyFactory() {
        return keyFactory;
    }

    public static List<String> getNoCacheUrls() {
        return noCacheUrls;
    }

    public static Param<?> applyParamAssembly(Param<?> request) {
        if (request != null && request.isAssemblyEnabled()) {
            // Reads the field once, so the null check and the call use the same hook.
            Function<? super Param<?>, ? extends Param<?>> hook = paramAssemblyHook;
            if (hook != null) {
                request = applyHook(hook, request);
                // A hook may return a different Param, but never null; null fails here with this
                // message.
                Objects.requireNonNull(request, "onParamAssembly return must not be null");
            }
        }
        return request;
    }

    public static String convertKey(String originKey) {
        Function<String, String> hook = keyHook;
        // With no hook, the key passes through unchanged.
        return hook != null ? applyHook(hook, originKey) : originKey;
    }

    /**
     * @param directory     directory of cache files.
     * @param maxSize       cache size.
     * @param cacheStrategy default CacheStrategy.
     */
    public static void init(File directory, long maxSize, CacheMode cacheStrategy) {
        // Same as initWithExpiry with an expiry of -1.
        initWithExpiry(directory, maxSize, cacheStrategy, -1L);
    }

    public static void initWithExpiry(File directory, long maxSize, CacheMode cacheStrategy, long expiry){
        // Builds a new DiskCache on every call and drops any earlier cache.
        cache = new DiskCache(directory, maxSize).cache;
        strategy = new CacheStrategy(cacheStrategy, expiry);
    }

    /**
     * Config urls which should not cache.
     */
    public static void setNoCacheUrls(String... noCacheUrls) {
        // The fixed-size list is backed by the varargs array; calling with no arguments gives an
        // empty list.
        CacheConfig.noCacheUrls = Arrays.asList(noCacheUrls);
    }

}
