package com.fenronor.jedai.ui.notifications

import android.content.Context
import com.fenronor.jedai.ui.di.MetadataBundleFactory
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provides the NotificationCallback that JedaiUIWrapper uses: a JedAiUiNotificationHelperImpl
 * built from the application context and the manifest meta-data. A plain Provider, so
 * DoubleCheck.provider has a single overload to take.
 */
public class NotificationServiceProvider(
    contextProvider: Factory<Context>,
    public val metadataBundleProvider: MetadataBundleFactory,
) : Provider<NotificationCallback> {
  public val contextProvider: Provider<Context> = contextProvider

  override fun `get`(): NotificationCallback =
      JedAiUiNotificationHelperImpl(contextProvider.get(), metadataBundleProvider.get())
}
