/*
 * Package-private integer codes for two model kinds, numbered 1 and 2.
 */
package com.easy.maratiengish.easymaratiengish;

public class ModelVersion_plugin {

    static final int LOOKUP = 1;
    static final int LINEAR_BACKOFF_INTERPOLATION = 2;

}
