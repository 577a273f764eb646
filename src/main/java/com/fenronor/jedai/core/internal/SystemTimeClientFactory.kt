/*
 * A Dagger factory that builds a SystemTimeClient from a SystemTime provider.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import dagger.internal.Factory
import javax.inject.Provider

public class SystemTimeClientFactory private constructor(
  private val systemTimeProvider: Provider<SystemTime>
) : Factory<SystemTimeClient> {
  /**
   * Each call builds a new client with the provider's current SystemTime.
   */
  public override fun `get`(): SystemTimeClient =
      SystemTimeClient(systemTimeProvider.get())

  public companion object {
    @JvmStatic
    public fun create(systemTimeProvider: Provider<SystemTime>): SystemTimeClientFactory =
        SystemTimeClientFactory(systemTimeProvider)
  }
}
