/*
 * Gives word completions from a trie built off the main thread from a UTF-8 word list with one
 * entry per line. The single shared instance starts the load in its constructor, and complete
 * answers from an empty trie until onPostExecute swaps in the loaded one. On any read error the
 * loader logs it and hands back a new empty trie, so completions stay empty.
 */
package com.easy.maratiengish.easymaratiengish;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

public class Dictionary_plugin {

    private Adi_AutoCompleteTrie mDictionary;
    private static Dictionary_plugin instance;

    protected Dictionary_plugin(InputStream  inputStream) {
        this.mDictionary = new Adi_AutoCompleteTrie();
        new FromFileLoader().execute(inputStream);
    }

    public static Dictionary_plugin getInstance(InputStream inputStream) {

        // Only the first stream is read; later calls return the existing instance and ignore their
        // argument.
        if (instance == null)
            instance = new Dictionary_plugin(inputStream);
        return instance;
    }

    public Collection<String> complete(String prefix) {
        return mDictionary.autoComplete(prefix);
    }

    private class FromFileLoader extends AsyncTask<InputStream, Void, Adi_AutoCompleteTrie> {
        @Override
        protected Adi_AutoCompleteTrie doInBackground(InputStream... inputStreams) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStreams[0], "UTF-8"))) {
                Adi_AutoCompleteTrie trie = new Adi_AutoCompleteTrie();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is trimmed before insertion, so surrounding spaces never become
                    // part of a word.
                    trie.insert(line.trim());
                }
                return trie;
            } catch (Exception e) {
                Adi_LogUtil_plugin.LogError(getClass().getName(), "Cannot load auto-complete trie for English", e);
            }
            return new Adi_AutoCompleteTrie();
        }

        @Override
        protected void onPostExecute(Adi_AutoCompleteTrie result) {
            mDictionary = result;
        }
    }

}
