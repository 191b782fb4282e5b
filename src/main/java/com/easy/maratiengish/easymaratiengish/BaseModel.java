/*
 * Contract for a versioned model that predicts from context text and learns words.
 */
package com.easy.maratiengish.easymaratiengish;

interface BaseModel {
    int version();
    String predict(String context);
    void learn(String context, String word);
    void dispose();
}
