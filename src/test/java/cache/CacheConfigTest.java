/*
 * One Robolectric test checks the cache settings in turn: the key built for a request, a write
 * landing in the disk cache directory, the strategy returned, the param hook and the no-cache URL
 * list.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cache.core.param.Param;
import cache.core.store.CacheMode;
import cache.core.store.CacheStrategy;
import cache.core.store.DiskCache;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP cache settings as the app's start sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheConfigTest {

    @Test
    public void appStartSetsDiskCacheAndNetworkOnlyStrategy() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "http");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("key", "splash");
        params.put("channel", 3);
        // The expected key lists the params sorted, channel before key, although they were added
        // key first.
        String key = CacheConfig.convertKey(
                CacheConfig.getKeyFactory().createKey("http://127.0.0.1:8890/api/queryConfigByKey", params));
        assertEquals("http://127.0.0.1:8890/api/queryConfigByKey?channel=3&key=splash", key);

        CacheConfig.getCache().put(key, "{\"code\":200}");
        // One file after one put shows that this put wrote a single file to the directory.
        assertEquals(1, dir.list().length);
        // A second DiskCache opened on the same directory reads the entry back, so the write
        // reached the disk.
        assertEquals("{\"code\":200}", new DiskCache(dir, 1024).cache.get(key, -1));

        CacheStrategy first = CacheConfig.getStrategy();
        // Each call builds a new strategy object, so changing one cannot affect the next.
        assertNotSame(first, CacheConfig.getStrategy());
        assertEquals(CacheMode.ONLY_NETWORK, first.getCacheMode());
        assertEquals(-1L, first.getCacheValidTime());

        // Param works as a lambda here, so it has a single abstract method; the hook returns the
        // same object and passes null through as null.
        Param<?> request = () -> true;
        assertSame(request, CacheConfig.applyParamAssembly(request));
        assertNull(CacheConfig.applyParamAssembly(null));

        CacheConfig.setNoCacheUrls("api/getPolicyInfo", "api/queryConfigByKey");
        assertEquals(Arrays.asList("api/getPolicyInfo", "api/queryConfigByKey"), CacheConfig.getNoCacheUrls());
        // Calling with no arguments empties the list rather than keeping the old one.
        CacheConfig.setNoCacheUrls();
        assertTrue(CacheConfig.getNoCacheUrls().isEmpty());
    }
}
