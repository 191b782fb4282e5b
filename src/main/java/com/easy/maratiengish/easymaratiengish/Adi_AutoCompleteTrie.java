package com.easy.maratiengish.easymaratiengish;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prefix tree of words, one node a character, for auto-completion.
 */
public class Adi_AutoCompleteTrie {

    /**
     * Keyed by UTF-16 char, so a character outside the Basic Multilingual Plane takes two nodes on
     * its path.
     */
    private final Map<Character, Adi_AutoCompleteTrie> children = new HashMap<>();
    private String word;

    public void insert(String word) {
        Adi_AutoCompleteTrie node = this;
        for (char c : word.toCharArray()) {
            Adi_AutoCompleteTrie child = node.children.get(c);
            if (child == null) {
                child = new Adi_AutoCompleteTrie();
                node.children.put(c, child);
            }
            node = child;
        }
        // A word that is already stored is marked again with no change; an empty word marks the
        // root itself.
        node.word = word;
    }

    /**
     * Every stored word that starts with the prefix, the prefix itself too when it is a word.
     */
    public Collection<String> autoComplete(String prefix) {
        List<String> words = new ArrayList<>();
        Adi_AutoCompleteTrie node = this;
        // A missing child ends the walk with null and gives an empty list; an empty prefix stays
        // at the root and collects every word.
        for (int i = 0; node != null && i < prefix.length(); i++)
            node = node.children.get(prefix.charAt(i));
        if (node != null)
            node.collect(words);
        return words;
    }

    private void collect(List<String> words) {
        if (word != null)
            words.add(word);
        // HashMap order, so the words come back in no set order.
        for (Adi_AutoCompleteTrie child : children.values())
            child.collect(words);
    }
}
