/*
 * Injectable singleton with an empty constructor; its only member is a static logger for this
 * class.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoggingSingleton {

    private static final JedAILogger LOG = JedAILogger.getLogger(LoggingSingleton.class);

    @Inject
    public LoggingSingleton() {
    }
}
