/*
 * Single-method contract that yields a formatted day string from one boolean flag.
 */
package com.fenronor.jedai.core.internal;

public interface DayBeginProvider {
    String formatDay(boolean formatTimezoneOffset);
}
