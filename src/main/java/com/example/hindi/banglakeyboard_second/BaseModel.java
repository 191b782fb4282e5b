package com.example.hindi.banglakeyboard_second;

/**
 * Interface for the text prediction engine.
 */
interface BaseModel {
    /**
     * Predicts the next word based on the input.
     *
     * @param input the current input text.
     * @return predicted word.
     */
    String predict(String input);

    /**
     * Learns the next word given the context word.
     *
     * @param context the context in which to learn the new word
     * @param word    the word to learn.
     */
    void learn(String context, String word);

    /**
     * Gets the version of the model.
     *
     * @return the version number of the model.
     */
    int version();

    /**
     * Disposes all resources.
     */

    void dispose();
}
