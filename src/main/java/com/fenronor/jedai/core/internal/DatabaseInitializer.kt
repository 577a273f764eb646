/*
 * Builds a SQLite schema on a caller-supplied database by running three SQL steps in fixed order:
 * creating a table, running each statement in GlobalVariables.initializeDatabase, then updating
 * the version. Every SQL text and the error message come from decryptString, which XORs entries of
 * a shared character table with a key and a seed. The table and key are filled once, in the
 * object's init block, before any decoding.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer

internal object DatabaseInitializer {
  private lateinit var table: CharArray
  private var key: Long = 0L

  /**
   * Init blocks and property initializers run in declaration order, so initTable runs before
   * logger exists and must not use it.
   */
  init {
    initTable()
  }

  private val logger = JedAILogger.getLogger(this::class.java)

  @JvmStatic
  fun createSchema(db: SQLiteDatabase) {
    // A failing step skips the later steps; the exception is logged, not rethrown.
    try {
      createTable(db)
      initializeTable(db)
      updateDatabaseVersion(db)
    } catch (e: Exception) {
      logger.error(
        e,
        decryptString(
          (4970 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
          Color.red(0) + 33,
          View.MeasureSpec.getMode(0) + 2
        ).intern()
      )
    }
  }

  private fun createTable(db: SQLiteDatabase) {
    db.execSQL(
      decryptString(
        (Process.myPid() shr 22).toChar(),
        Drawable.resolveOpacity(0, 0) + 745,
        Color.red(0) + 35
      ).intern()
    )
  }

  private fun initializeTable(db: SQLiteDatabase) {
    // Statements run in list order; an empty list runs nothing.
    GlobalVariables.initializeDatabase.forEach { db.execSQL(it) }
  }

  private fun updateDatabaseVersion(db: SQLiteDatabase) {
    db.execSQL(
      decryptString(
        (11534 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
        TextUtils.getTrimmedLength("") + 855,
        780 - View.MeasureSpec.getMode(0)
      ).intern()
    )
  }

  // Decodes an XOR-obfuscated string from the character table.
  private fun decryptString(seed: Char, len: Int, off: Int): String = synchronized(XorState.lock) {
    // Char i is table[off+i] XOR i*key XOR seed, cut to 16 bits; at i=0 the key term is zero. The
    // arguments must keep off+len within the table: 780+855 ends exactly at 1635.
    val chars = CharArray(len)
    XorState.index = 0
    while (XorState.index < len) {
      chars[XorState.index] =
        (table[XorState.index + off].code.toLong() xor (XorState.index * key) xor seed.code.toLong()).toInt().toChar()
      XorState.index++
    }
    String(chars)
  }

  private fun initTable() {
    key = -7175255032522252843L
    val chars = CharArray(1635)
    val buf = "".toByteArray(Charsets.ISO_8859_1)
    val csb = ByteBuffer.wrap(buf).asCharBuffer()
    csb.get(chars, 0, 1635)
    table = chars
  }
}
