package com.fenronor.jedai.core.internal;

/**
 * Represents event that can be aggregated with another events of the same type.
 */
public interface Mergeable {
    boolean differsFrom(Mergeable old);
}
