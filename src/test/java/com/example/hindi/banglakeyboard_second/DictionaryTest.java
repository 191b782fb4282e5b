/*
 * Runs the shared completesLoadedWords checks against this package's Dictionary_plugin, passing
 * its getInstance so the same words and prefixes are tested.
 */
package com.example.hindi.banglakeyboard_second;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The same dictionary through the second package's class. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Test
    public void completesLoadedWordsByPrefix() throws Exception {
        com.easy.maratiengish.easymaratiengish.DictionaryTest.completesLoadedWords(
                stream -> Dictionary_plugin.getInstance(stream)::complete);
    }
}
