/*
 * Provides word completions from a trie filled from a word list read through an InputStream.
 * getInstance creates one shared instance on its first call, and later calls return that instance
 * and ignore their stream. The constructor starts an AsyncTask that reads the stream as UTF-8 on a
 * background thread, inserting one trimmed line per word. onPostExecute then swaps the finished
 * trie into mDictionary on the main thread, so complete() answers from the empty trie until then.
 */
package com.example.hindi.banglakeyboard_second;

import android.os.AsyncTask;

import com.easy.maratiengish.easymaratiengish.Adi_AutoCompleteTrie;
import com.easy.maratiengish.easymaratiengish.Adi_LogUtil_plugin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

public class Dictionary_plugin {
    private Adi_AutoCompleteTrie mDictionary = new Adi_AutoCompleteTrie();
    private static Dictionary_plugin instance = null;

    protected Dictionary_plugin(InputStream inputStream) {
        // Loads the word list in the background; an empty trie is used until it finishes.
        new FromFileLoader().execute(inputStream);
    }

    public static Dictionary_plugin getInstance(InputStream inputStream) {
        if (instance == null) {
            instance = new Dictionary_plugin(inputStream);
        }
        return instance;
    }

    public Collection<String> complete(String prefix) {
        return mDictionary.autoComplete(prefix);
    }

    private class FromFileLoader extends AsyncTask<InputStream, Void, Adi_AutoCompleteTrie> {

        @Override
        protected Adi_AutoCompleteTrie doInBackground(InputStream... inputStreams) {
            // try-with-resources closes the stream whether the read succeeds or throws.
            try (InputStream is = inputStreams[0]) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                Adi_AutoCompleteTrie trie = new Adi_AutoCompleteTrie();
                String line;
                while ((line = reader.readLine()) != null) {
                    trie.insert(line.trim());
                }
                return trie;
            } catch (Exception e) {
                Adi_LogUtil_plugin.LogError(getClass().getName(),
                        "Cannot load auto-complete trie for English", e);
            }
            // Reached only after an exception, so a failed load swaps in an empty trie and
            // completions stay empty.
            return new Adi_AutoCompleteTrie();
        }

        @Override
        protected void onPostExecute(Adi_AutoCompleteTrie autoCompleteTrie) {
            mDictionary = autoCompleteTrie;
        }
    }

}
