/*
 * Contract for handling an EntryRecord, with one method to process it and one to clear it.
 */
package com.fenronor.jedai.core.internal;

public interface EntryHandler {
    void clearEntry(EntryRecord entry);

    void processEntry(EntryRecord entry);
}
