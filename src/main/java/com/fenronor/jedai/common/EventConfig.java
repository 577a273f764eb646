package com.fenronor.jedai.common;

/**
 * Selects which {@link JedAIEvent}s a {@link JedAIEventListener} gets: a bit mask of event type
 * codes, e.g. 3 for visit enter and exit.
 */
public class EventConfig {

    private final long mEventTypes;

    private EventConfig(long eventTypes) {
        mEventTypes = eventTypes;
    }

    public long getEventTypes() {
        return mEventTypes;
    }

    public static class Builder {

        private long mEventTypes;

        /**
         * Adds the given type codes to the mask; calls add up.
         */
        public Builder onEventTypes(long eventTypes) {
            mEventTypes |= eventTypes;
            return this;
        }

        public EventConfig build() {
            return new EventConfig(mEventTypes);
        }
    }
}
