/*
 * Callback contract for clearing a status and for setting a status message string.
 */
package com.fenronor.jedai.core.internal;

public interface StatusCodeCallback {

    void reset();

    void setMessage(String statusMessage);
}
