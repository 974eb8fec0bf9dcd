/*
 * Checks a disk cache whose bound, 10 here, is measured against the length of the stored text, and
 * whose reads take a maximum age in milliseconds.
 */
package cache.core.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the disk cache: its size bound and the expiry of entries.
 */
public class DiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void passingMaxSizeDeletesOldestEntries() throws Exception {
        Cache cache = new DiskCache(folder.getRoot(), 10).cache;
        cache.put("a", "123456");
        // Rewriting a key replaces its value instead of adding to the total, so a stays readable.
        cache.put("a", "654321");
        assertEquals("654321", cache.get("a", -1));
        cache.put("b", "abcdef");
        // Adding b brings the total to 6 + 6 = 12, over 10, so the older entry a is removed.
        assertNull(cache.get("a", -1));
        assertEquals("abcdef", cache.get("b", -1));
        // b and c together are 6 + 4 = 10, which still fits, so nothing is removed.
        cache.put("c", "ABCD");
        assertEquals("abcdef", cache.get("b", -1));
        assertEquals("ABCD", cache.get("c", -1));
    }

    @Test
    public void entryOlderThanValidTimeIsGone() throws Exception {
        Cache cache = new DiskCache(folder.getRoot(), 1024).cache;
        cache.put("k", "v");
        Thread.sleep(30);
        assertEquals("v", cache.get("k", 60_000));
        // The entry is about 30 ms old: too old for a 10 ms limit, though fine for 60 000.
        assertNull(cache.get("k", 10));
        assertNull(cache.get("k", -1));
    }
}
