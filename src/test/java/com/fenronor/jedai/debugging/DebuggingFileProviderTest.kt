package com.fenronor.jedai.debugging

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The debugging data zip leaves the app through the provider the manifest declares. */
@RunWith(RobolectricTestRunner::class)
class DebuggingFileProviderTest {

    @Test
    fun theZipInTheDebuggingFolderIsSharedAsAContentUri() {
        val context = RuntimeEnvironment.getApplication()
        val zip = File(File(context.filesDir, "debugging_tmp").apply { mkdirs() }, "data.zip").apply { writeText("zip") }

        val uri = DebuggingFileProvider.getFileUri(context, zip)

        assertEquals("content", uri.scheme)
        assertEquals("bralatra.activegps.debugging.fileprovider", uri.authority)
        assertEquals("/debugging_tmp/data.zip", uri.path)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aFileOutsideTheSharedFolderIsRefused() {
        val context = RuntimeEnvironment.getApplication()
        DebuggingFileProvider.getFileUri(context, File(context.filesDir, "secret.txt"))
    }
}
