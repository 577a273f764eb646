package com.fenronor.jedai.extension

import android.os.StatFs
import java.io.File

/**
 * Size and free space of the file system holding a folder, in bytes; 0 when it cannot be read.
 */
object StorageInfo {

    @JvmStatic
    fun totalBytes(path: File?): Long {
        return try {
            StatFs(path!!.path).totalBytes
        } catch (e: Exception) {
            0L
        }
    }

    @JvmStatic
    fun freeBytes(path: File?): Long {
        return try {
            StatFs(path!!.path).availableBytes
        } catch (e: Exception) {
            0L
        }
    }
}
