/*
 * Dagger factory for the campaigns directory: it appends the segments jema and campaigns to the
 * app's files directory path and wraps the result in a File, without creating it on disk.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.appendSegmentToPath
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File

class CampaignsDirectoryFactory(
  private val module: JemaModule,
  private val contextProvider: ContextProvider
) : Factory<File> {

  override fun get(): File {
    return module.run {
      Preconditions.checkNotNullFromProvides(
        contextProvider.get().filesDir.absolutePath.appendSegmentToPath("jema").appendSegmentToPath("campaigns").let { File(it) }
      )
    }
  }
}
