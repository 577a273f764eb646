/*
 * Builds a JedAIFeedbackCreator from a file provider and a feedback tag source, each pulled from
 * its own Provider when get() runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIFeedbackCreatorFactory implements Factory {
  private final Provider<com.fenronor.jedai.core.diagnosis.JedAIFileProvider> fileProvider;

  private final Provider<FeedbackTagSource> tagProvider;

  private JedAIFeedbackCreatorFactory(Provider<com.fenronor.jedai.core.diagnosis.JedAIFileProvider> fileProvider,
      Provider<FeedbackTagSource> tagProvider) {this.fileProvider = fileProvider; this.tagProvider = tagProvider;}

  public static JedAIFeedbackCreatorFactory create(Provider<com.fenronor.jedai.core.diagnosis.JedAIFileProvider> fileProvider,
      Provider<FeedbackTagSource> tagProvider) {
    return new JedAIFeedbackCreatorFactory(fileProvider, tagProvider);
  }

  @Override
  public final Object get() {
    // Constructed directly rather than through a module, so each get() returns a new creator and
    // no null check is needed; the file dependency comes first and the tag source second.
    return new com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator(fileProvider.get(), tagProvider.get());
  }
}
