package com.fenronor.jedai.core.internal;

/**
 * Priority of a registered listener. Registrations (ListenerRegistration, ComponentBase's entries)
 * are ordered by {@link #getLevel()}, the lower level first; DEFAULT is used where the caller
 * gives none (ConfigurableBaseGeneric.add).
 */
public enum PriorityOrder {
    DEFAULT(0);

    private final int level;

    PriorityOrder(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
