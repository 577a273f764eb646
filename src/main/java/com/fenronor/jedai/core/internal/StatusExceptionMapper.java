/*
 * Pairs a Handler with a value and a PriorityOrder trigger so that entries can be sorted by
 * priority. Equality and hashCode use only the handler and the value, so two entries that differ
 * only in trigger are equal. compareTo orders entries by trigger level instead.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class StatusExceptionMapper<T> implements Comparable {
    /**
     * Read only by compareTo; it plays no part in equals or hashCode.
     */
    private PriorityOrder trigger;
    public Handler handler;
    public T value;

    public StatusExceptionMapper(Handler handler, T value, PriorityOrder trigger) {
        this.handler = handler;
        this.value = value;
        this.trigger = trigger;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final T getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        StatusExceptionMapper mapper;
        Object object2;
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }
        mapper = (StatusExceptionMapper)object;
        // Null-safe handler comparison: two null handlers count as a match, and one null handler
        // counts as a mismatch.
        if (this.handler != null ? !this.handler.equals(mapper.handler) : mapper.handler != null) {
            return false;
        }
        object2 = this.value;
        object = mapper.value;
        if (object2 != null) {
            return object2.equals(object);
        }
        if (object == null) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        int n = this.handler != null ? this.handler.hashCode() : 0;
        int n2 = this.value != null ? this.value.hashCode() : 0;
        return n * 31 + n2;
    }

    @Override
    public final int compareTo(Object object) {
        // Anything that is not a StatusExceptionMapper compares as 0.
        if (!(object instanceof StatusExceptionMapper)) {
            return 0;
        }
        int n = ((StatusExceptionMapper)object).trigger.getLevel();
        // The result is the difference in levels, so a level of 3 against 5 gives -2 and lower
        // levels sort first. When the levels tie, unequal entries get -1, so a sorted collection
        // does not drop them as duplicates. Only equal entries return 0.
        n = this.trigger.getLevel() - n;
        if (n == 0) return !this.equals(object) ? -1 : 0;
        return n;
    }
}
