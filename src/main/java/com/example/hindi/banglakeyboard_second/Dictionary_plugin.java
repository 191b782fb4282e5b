package com.example.hindi.banglakeyboard_second;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

/**
 * Process-wide word list for auto-completion, filled from a stream in the background.
 */
public class Dictionary_plugin {
    private AutoCompleteTrie_plugin mDictionary = new AutoCompleteTrie_plugin();
    private static Dictionary_plugin instance = null;

    protected Dictionary_plugin(InputStream stringFromFile) {
        // Loads the word list in the background; an empty trie is used until it finishes.
        new FromFileLoader().execute(stringFromFile);
    }

    /**
     * Only the first stream is used; later calls return the existing instance and ignore their
     * argument.
     */
    public static Dictionary_plugin getInstance(InputStream stringFromFile) {
        if (instance == null) {
            instance = new Dictionary_plugin(stringFromFile);
        }
        return instance;
    }

    /**
     * Until loading finishes this searches the initial empty trie, so early calls find nothing.
     */
    public Collection<String> complete(String context) {
        return mDictionary.autoComplete(context);
    }

    private class FromFileLoader extends AsyncTask<InputStream, Void, AutoCompleteTrie_plugin> {

        @Override
        protected AutoCompleteTrie_plugin doInBackground(InputStream... stringFromFile) {
            try {
                InputStream is = stringFromFile[0];
                // Each line is one word, decoded as UTF-8 and trimmed before insertion.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                AutoCompleteTrie_plugin trie_plugin = new AutoCompleteTrie_plugin();
                String line;
                while ((line = reader.readLine()) != null) {
                    trie_plugin.insert(line.trim());
                }
                return trie_plugin;
            } catch (Exception e) {
                // On any read error the failure is logged and an empty trie is returned, so
                // completion keeps working with no results.
                LogUtil_plugin.LogError(getClass().getName(),
                        "Cannot load auto-complete trie for English", e);
            }
            return new AutoCompleteTrie_plugin();
        }

        @Override
        protected void onPostExecute(AutoCompleteTrie_plugin autoCompleteTrie) {
            // Runs on the main thread, swapping in the loaded trie in a single assignment.
            mDictionary = autoCompleteTrie;
        }
    }

}
