package com.fenronor.jedai.core.common

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile

/**
 * File helpers of the SDK's stores (campaigns, manifests, lambda logs, debug data). Texts are
 * UTF-8. Methods that return nothing throw IOException on failure; those returning Boolean give
 * false instead.
 */
object FileUtils {

    /**
     * Appends the string as one line to the file at filePath, creating the file if needed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun appendStringToFile(filePath: String, string: String) {
        File(filePath).appendText(string + "\n")
    }

    /**
     * Writes the string to the file, replacing its content.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun stringToFile(file: File, string: String) {
        file.writeText(string)
    }

    /**
     * The whole content of the file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun fileToString(file: File): String = file.readText()

    /**
     * The last lineCount lines of the file, joined by line breaks; null when the file has no line,
     * defaultValue when it can't be read.
     */
    @JvmStatic
    fun lastFileLinesToString(file: File, lineCount: Int, defaultValue: String): String? =
        try {
            file.readLines().takeLast(lineCount).takeIf { it.isNotEmpty() }?.joinToString("\n")
        } catch (e: IOException) {
            defaultValue
        }

    @JvmStatic
    fun copyByteArrayToPath(path: String, bytes: ByteArray): Boolean =
        try {
            File(path).writeBytes(bytes)
            true
        } catch (e: IOException) {
            false
        }

    @JvmStatic
    fun copyFile(sourcePath: String, destinationPath: String): Boolean =
        try {
            File(sourcePath).copyTo(File(destinationPath), overwrite = true)
            true
        } catch (e: IOException) {
            false
        }

    /**
     * Deletes the file, or the directory with all it holds. True when nothing of it is left.
     */
    @JvmStatic
    fun deleteRecursive(file: File): Boolean = file.deleteRecursively()

    /**
     * Unpacks the gzip file into destination.
     */
    @JvmStatic
    fun unGzipFile(source: File, destination: File): Boolean =
        try {
            GZIPInputStream(source.inputStream()).use { input ->
                FileOutputStream(destination).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            false
        }

    /**
     * Unpacks every entry of the zip file under targetDirectory, keeping the entries' paths.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzipFile(zipFile: File, targetDirectory: File) {
        ZipFile(zipFile).use { zip ->
            for (entry in zip.entries()) {
                val target = File(targetDirectory, entry.name)
                val rootPath = targetDirectory.canonicalPath
                val targetPath = target.canonicalPath
                if (targetPath != rootPath && !targetPath.startsWith(rootPath + File.separator)) {
                    throw IOException("Zip entry outside target directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(target).use { output -> input.copyTo(output) }
                    }
                }
            }
        }
    }
}
