/*
 * Checks that Dictionary_plugin answers prefix queries with words it reads from a stream in the
 * background, that a failed read is logged and leaves it empty, and that
 * MyBounceInterpolator_plugin overshoots before settling. completesLoadedWords is public and
 * static so the second package's test runs the same checks; where several words match, results are
 * compared as sets.
 */
package com.easy.maratiengish.easymaratiengish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.function.Function;
import java.util.function.Supplier;

/** The auto-complete dictionary and the bounce interpolator. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * Spaces around some lines must be trimmed, since the answers hold bare words; the Devanagari
     * lines check non-ASCII prefixes read as UTF-8.
     */
    static final String WORDS = "  car\ncart \ncarbon\ndog\n  घर\nघरटे \nकार\n";

    /** Waits for the background load to hand its result to the main thread. */
    static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five real seconds; idle() runs what the load posted
        // to the main thread.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Feeds WORDS through getInstance as a caller does, holding the stream open until the empty
     * answer before the load is seen.
     */
    public static void completesLoadedWords(Function<InputStream, Function<String, Collection<String>>> getInstance)
            throws Exception {
        PipedOutputStream out = new PipedOutputStream();
        Function<String, Collection<String>> complete = getInstance.apply(new PipedInputStream(out));
        // Nothing has been written, so the background read blocks; a query before the load ends
        // must give an empty answer rather than wait.
        assertTrue(complete.apply("car").isEmpty());
        out.write(WORDS.getBytes(StandardCharsets.UTF_8));
        out.close();
        waitFor(() -> !complete.apply("car").isEmpty());

        assertEquals(new HashSet<>(Arrays.asList("car", "cart", "carbon")), new HashSet<>(complete.apply("car")));
        assertEquals(new HashSet<>(Arrays.asList("घर", "घरटे")), new HashSet<>(complete.apply("घर")));
        // No longer word starts with "cart", so there is one answer and order is no issue.
        assertEquals(Arrays.asList("cart"), new ArrayList<>(complete.apply("cart")));
        // "cab" shares "ca" with loaded words, but none continues with "b".
        assertTrue(complete.apply("cab").isEmpty());
        assertTrue(complete.apply("z").isEmpty());
    }

    @Test
    public void completesLoadedWordsByPrefix() throws Exception {
        completesLoadedWords(stream -> Dictionary_plugin.getInstance(stream)::complete);
    }

    @Test
    public void unreadableStreamIsLoggedAndGivesNothing() throws Exception {
        // Every read throws, so the load fails on its first read.
        Dictionary_plugin dictionary = new Dictionary_plugin(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        });
        waitFor(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.equals("Cannot load auto-complete trie for English")));
        // One more idle runs anything still posted; the log entry must carry the IOException
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log ->
                log.msg.equals("Cannot load auto-complete trie for English") && log.throwable instanceof IOException));
        assertTrue(dictionary.complete("").isEmpty());
    }

    @Test
    public void bounceStartsAtZeroOvershootsAndSettles() {
        MyBounceInterpolator_plugin bounce = new MyBounceInterpolator_plugin(0.2, 20);
        // With these arguments the curve is 0 at the start, about 1.07 halfway, above its end
        // value, and about 1 at the end.
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertEquals(1.07f, bounce.getInterpolation(0.5f), 0.01);
        assertEquals(1f, bounce.getInterpolation(1f), 0.01);
    }
}
