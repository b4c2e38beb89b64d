/*
 * Checks that DataCache keeps its total size within a limit of 100, after an initial wait for its
 * background scan of the empty folder. Overwriting a key replaces its size rather than adding to
 * it, and a removal frees space. The oldest entry is dropped when a new value would go over the
 * limit. A value larger than the whole limit is stored alone.
 */
package com.velrara.coolfood.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theSizeLimitCountsOverwritesRemovalsAndMissesRightAndNeverHangs() throws Exception {
        DataCache cache = DataCache.getInstance(folder.getRoot(), 100, Integer.MAX_VALUE);
        // The cache's first scan of its empty folder runs in the background: let it end.
        Thread.sleep(200);
        // in a thread of its own, so that a put that never ends fails the test
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            cache.put("a", new byte[60]);
            // The second put of "a" must count 60, not 120, or the later puts would evict more
            // than the asserts expect.
            cache.put("a", new byte[60]);
            assertEquals(60, cache.getAsBinary("a").length);
            cache.remove("a");
            assertNull(cache.getAsBinary("never stored"));
            cache.put("b", new byte[60]);
            cache.put("c", new byte[60]);
            // b and c add up to 120, over the limit of 100, so the older b is dropped and c stays.
            assertNull(cache.getAsBinary("b"));
            assertEquals(60, cache.getAsBinary("c").length);
            // more than the limit: everything else goes, and the value is kept
            cache.put("d", new byte[150]);
            assertNull(cache.getAsBinary("c"));
            assertEquals(150, cache.getAsBinary("d").length);
            return null;
        }).get(5, TimeUnit.SECONDS);
        executor.shutdownNow();
    }
}
