package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Base class that keeps a set of registered receivers, each with its {@link Handler} and priority
 */
public abstract class ComponentBase<T> {
    /**
     * The {@link Dependencies} container that this {@link ComponentBase} was created with
     */
    protected final Dependencies dependencies;

    /**
     * Set of all registered receivers
     */
    public final Set<ListenerRegistration<T>> entries = new TreeSet<ListenerRegistration<T>>();

    /**
     * The container is kept for derived classes; this class only stores it.
     */
    public ComponentBase(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * @return The current value, provided by the derived class.
     */
    public abstract T currentValue();

    /**
     * Adds receiver to receive events from this {@link ComponentBase}
     *
     * @param handler  {@link Handler} where the {@code value} is sent
     * @param value    The receiver to be added
     * @param priority Priority of the receiver
     * @return {@code true} if the set was empty before and now holds exactly this receiver
     */
    public final boolean add(Handler handler, T value, PriorityOrder priority) {
        // The size is read before adding so the return value can report the change from empty to
        // one entry.
        boolean isFirst = entries.size() == 0;
        // TreeSet orders and de-duplicates by ListenerRegistration's ordering, so an entry that compares
        // equal to an existing one is not added.
        entries.add(new ListenerRegistration<T>(handler, value, priority));

        return entries.size() == 1 && isFirst;
    }

    /**
     * Remove registered event receiver
     *
     * @param value The receiver to be removed
     * @return {@code true} if the set held one entry before and is now empty
     */
    public final boolean remove(T value) {
        // This is read before the loop, because removal changes the size.
        boolean isLast = entries.size() == 1;

        // The iterator's remove is used so deleting during traversal does not throw
        // ConcurrentModificationException.
        Iterator<ListenerRegistration<T>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            ListenerRegistration<T> entry = iterator.next();
            // Every entry whose receiver equals the value is removed, not only the first.
            if (entry.listener.equals(value)) iterator.remove();
        }

        return isLast && entries.size() == 0;
    }
}
