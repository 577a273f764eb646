/*
 * Checked exception that carries only a message string.
 */
package com.fenronor.jedai.core.internal;

public final class ClusteringAlgorithmImpl extends Exception {
    public ClusteringAlgorithmImpl(String message) {
        super(message);
    }
}
