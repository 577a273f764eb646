/*
 * An injectable singleton with no state, whose static initializer requests a logger for the class
 * and discards it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Priority {
    static {
        JedAILogger.getLogger(Priority.class);
    }

    @Inject
    public Priority() {
    }
}
