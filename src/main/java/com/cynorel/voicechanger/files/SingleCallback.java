/*
 * Generic callback a list adapter uses to report a row tap.
 */
package com.cynorel.voicechanger.files;

public interface SingleCallback<T,V,P> {
    void onSingleCallback(T showDialog, V audioInfo, P position);
}
