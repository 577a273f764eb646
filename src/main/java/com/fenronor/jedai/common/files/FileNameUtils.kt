/*
 * Splits a file name at its last dot into a base name and an extension, returning null for null
 * input.
 */
package com.fenronor.jedai.common.files

object FileNameUtils {

    @JvmStatic
    fun getFileNameWithoutExtension(fileName: String?): String? {
        return fileName?.run {
            this.lastIndexOf('.').let {
                // The last dot wins, so "a.tar.gz" gives "a.tar", and a name with no dot comes
                // back unchanged.
                if (it >= 0) {
                    this.substring(0, it)
                } else {
                    this
                }
            }
        }
    }

    @JvmStatic
    fun getFileExtension(fileName: String?): String? {
        return fileName?.run {
            this.lastIndexOf('.').let {
                // With no dot the extension is an empty string, not null.
                if (it < 0) {
                    ""
                } else {
                    this.substring(it + 1)
                }
            }
        }
    }
}
