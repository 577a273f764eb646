package com.fenronor.jedai.jema.internal

import java.io.File
import java.io.IOException
import java.util.HashMap

public interface AssetLoader {
    /**
     * Only writeFile declares IOException, so Java callers must handle it there.
     */
    @Throws(IOException::class)
    public fun writeFile(fileName: String): Unit

    public fun readMap(fileName: String): HashMap<*, *>

    public fun getFile(fileName: String): File?
}
