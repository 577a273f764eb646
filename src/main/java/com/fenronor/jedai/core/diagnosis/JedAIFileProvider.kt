/*
 * Resolves app-private files for diagnosis: a database with its sibling files, sensor dumps,
 * lambda logs, and the logs and jema paths, each found through the given Context.
 */
package com.fenronor.jedai.core.diagnosis

import android.content.Context

import java.io.File

class JedAIFileProvider(private val context: Context) {

    /**
     * Lists the database's folder by name prefix, so "app.db" also matches "app.db-journal"; a
     * failed listing gives an empty array.
     */
    fun getDatabaseFiles(dbName: String): Array<File> =
        context.getDatabasePath(dbName)?.parentFile?.listFiles { _, name ->
            name.startsWith(dbName)
        } ?: arrayOf()

    /**
     * Only builds the path under filesDir; the file may not exist.
     */
    fun getLogFiles(): File = context.getFileStreamPath("logs")

    fun getSensorFiles(): Array<File> = context.filesDir.listFiles { _, name ->
        name.startsWith("all-sensors")
    } ?: arrayOf()

    fun getJemaDirectory(): File = context.getFileStreamPath("jema")

    fun getJemaLogs(): Array<File> = context.filesDir.listFiles { _, name ->
        name.startsWith("lambda-") && name.endsWith(".log")
    } ?: arrayOf()
}
