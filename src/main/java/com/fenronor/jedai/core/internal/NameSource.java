/*
 * Single-method source of a list of string names.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface NameSource {
    List<String> names();
}
