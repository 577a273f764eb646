package com.fenronor.jedai.common.timeline;

/**
 * The user's timeline as handed out by the SDK (JedAI.getJedAITimeline(), FenronorApi.getTimeLine);
 * the core binds it to its timeline manager.
 */
public interface JedAITimeline {
}
