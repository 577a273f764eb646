package com.fenronor.jedai.common;

/**
 * Receives the {@link JedAIEvent}s whose type matches the {@link EventConfig} it was registered
 * with.
 */
public interface JedAIEventListener {
    void onEvent(JedAIEvent event);
}
