/*
 * Overwrites the named app database with the bytes of a document chosen through a content URI.
 * Before copying, it deletes every other app database except the main one. It returns true only
 * when the stream opened and the copy finished.
 */
package com.fenronor.jedai.debugging

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.FileOutputStream
import java.io.IOException

object DebuggingImportProvider {
    private const val JEDAI_DB = "jedai.db"

    @JvmStatic
    fun doImportDB(context: Context, jedai: DocumentFile, dbName: String): Boolean {
        val dbFile = context.getDatabasePath(dbName)
        return try {
            clearOldAuxiliaryDatabase(context)
            // A null stream from the resolver gives false without touching the target file, but
            // the auxiliary databases have already been deleted by then.
            context.contentResolver.openInputStream(jedai.uri)?.let {
                val output = FileOutputStream(dbFile)
                val buffer = ByteArray(1024)
                var size: Int = it.read(buffer)
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                while (size > 0) {
                    output.write(buffer, 0, size)
                    size = it.read(buffer)
                }
                output.flush()
                output.close()
                it.close()
                true
            } ?: false
        } catch (e: IOException) {
            // An IOException while opening or copying is reported as false instead of being
            // thrown.
            false
        }
    }

    // Deletes every database of the app except the main one
    private fun clearOldAuxiliaryDatabase(context: Context) {
        // A null or empty list of databases skips the deletion entirely.
        context.databaseList()?.takeIf { it.isNotEmpty() }?.forEach { db ->
            if (db != JEDAI_DB) {
                context.deleteDatabase(db)
            }
        }
    }
}
