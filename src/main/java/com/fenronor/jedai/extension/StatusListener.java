/*
 * Callback interface that receives a status text together with an enable flag.
 */
package com.fenronor.jedai.extension;

public interface StatusListener {
    void notifyStatus(String text, boolean enable);
}
