package com.fenronor.jedai.core.diagnosis;

/**
 * Packs what the SDK knows about its own run (debug events, logs, database) into one feedback
 * file. The API component provides it to the SDK core.
 */
public interface JedAIFeedbackCreator {

    JedAIFeedback createFeedback();
}
