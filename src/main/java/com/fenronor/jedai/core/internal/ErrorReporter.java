package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports an error that an SDK part caught and handled, with the part it came from (JedAIDatabaseApi
 * reports database failures here). The report goes to the SDK log.
 */
@Singleton
public class ErrorReporter {
    private static final JedAILogger LOGGER = JedAILogger.getLogger(ErrorReporter.class);

    @Inject
    public ErrorReporter() {
    }

    public void reportError(Throwable error, ClusteringAlgorithm.ErrorSource source) {
        LOGGER.error(error, "Error in {0}", source);
    }
}
