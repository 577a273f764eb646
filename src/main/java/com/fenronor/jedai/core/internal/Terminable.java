/*
 * A single-method contract for an object that can be shut down by calling terminate.
 */
package com.fenronor.jedai.core.internal;

public interface Terminable {
    void terminate();
}
