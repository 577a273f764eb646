/*
 * Stores and loads Visit records through the injected DatabaseApi, implementing VisitDao. Each
 * query, update and insert builds its table, column and SQL text at run time with the companion's
 * shuffle and unscramble helpers, and readVisit uses the same helpers for column names. Both
 * helpers keep loop counters in shared static holders, so each runs inside a lock on its holder.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class VisitRepository @Inject constructor(private val database: DatabaseApi) : VisitDao {

  private val logger = JedAILogger.getLogger(VisitRepository::class.java)
  /**
   * Wraps each cursor in a new CursorToVisit and hands both to takeFirst, so a fresh mapper is
   * built for every cursor.
   */
  private val visitFromCursor = { cursor: Cursor ->
    takeFirst(cursor, CursorToVisit(cursor))
  }

  override fun getVisit(id: Long): Visit? {
    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
    // The id and the VisitQuery filter argument bind, in that order, to the placeholders of the
    // rebuilt SQL text. The seed compares the thread time, which is never negative, with -1, so it
    // is 1.
    return database.rawQuery(shuffle("", currentThreadTimeMillis.compareTo(-1L)).intern(),
      arrayOf(id.toString(), VisitQuery.Filter.argument()), Mapper { cursor -> visitFromCursor(cursor) })
  }

  override fun updateVisit(visit: Visit) {
    val contentValues = visit.toContentValues()
    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
    // One key is dropped from the values before the update, so that column keeps its stored value.
    // The seed is the sign of the global action key timeout.
    contentValues.remove(shuffle("", globalActionKeyTimeout.compareTo(0L)).intern())
    // The row is matched by visit.id, passed as the only where-argument. The returned row count
    // just picks a log branch.
    val rowCount = database.update(unscramble("", true, intArrayOf()).intern(),
      unscramble("", false, intArrayOf()).intern(), arrayOf(visit.id.toString()),
      contentValues)
    if (rowCount > 0)
      logger.info("$visit")
    else
      logger.info("$visit")
  }

  override fun insertVisit(visit: Visit): Long {
    val insert = database.insert(unscramble("", true, intArrayOf()).intern(), visit.toContentValues())
    // A negative row id is logged as an error. The value is returned unchanged either way.
    if (insert >= 0)
      logger.info("$visit$insert")
    else
      logger.error("$visit")
    return insert
  }

  private class CursorToVisit(private val cursor: Cursor) : (Cursor) -> Visit {

    // Reads from the cursor captured at construction, not from the argument.
    override fun invoke(cursor: Cursor): Visit = readVisit(this.cursor)

    private fun readVisit(cursor: Cursor): Visit {
      // Each column index is looked up by a rebuilt name, and getColumnIndexOrThrow throws if the
      // cursor lacks that column. The id is read as an Int and the other numbers as Long.
      val id = cursor.getInt(cursor.getColumnIndexOrThrow(unscramble("", false, intArrayOf()).intern()))
      val userId = cursor.getLong(cursor.getColumnIndexOrThrow(unscramble("", true, intArrayOf()).intern()))
      val arrivedMillis = cursor.getLong(cursor.getColumnIndexOrThrow(unscramble("", true, intArrayOf()).intern()))
      val decisionMillis = cursor.getLong(cursor.getColumnIndexOrThrow(
        shuffle("", TextUtils.indexOf("", "", 0) + 1).intern()))
      val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
      val departedMillis = cursor.getLong(cursor.getColumnIndexOrThrow(
        shuffle("", 1 - packedPositionForGroup.compareTo(0L)).intern()))
      val actionJson = cursor.getString(cursor.getColumnIndexOrThrow(
        shuffle("", -TextUtils.lastIndexOf("", '0')).intern()))
      return Visit(id, userId, arrivedMillis, decisionMillis, departedMillis, actionJson)
    }
  }

  companion object {

    private val table = CharArray(0)
    /**
     * Key mixed, scaled by position, into every character after the first four in shuffle.
     */
    private const val shuffleKey = 3407942471180520079L

    // Decodes an obfuscated string literal.
    private fun shuffle(s: String?, seed: Int): String {
      val chars = s?.toCharArray()
      // CharShuffler.index and offset are shared static fields, so the lock keeps concurrent calls
      // from overwriting each other's loop position.
      synchronized(CharShuffler.lock) {
        val shuffled = CharShuffler.shuffleChars(shuffleKey, chars, seed)
        CharShuffler.index = 4
        // The first four characters act as a repeating key: each later character is XORed with the
        // key character at index % 4 and with offset times shuffleKey, then narrowed back to a
        // Char. The result drops those four.
        while (CharShuffler.index < shuffled.size) {
          CharShuffler.offset = CharShuffler.index - 4
          shuffled[CharShuffler.index] = (shuffled[CharShuffler.index].code.toLong() xor
            shuffled[CharShuffler.index % 4].code.toLong() xor
            CharShuffler.offset * shuffleKey).toInt().toChar()
          CharShuffler.index++
        }
        return String(shuffled, 4, shuffled.size - 4)
      }
    }

    // Decodes an obfuscated string literal from the character table.
    private fun unscramble(s: String?, reverse: Boolean, params: IntArray): String {
      val flags = if (s != null) (s as java.lang.String).getBytes("") else null
      synchronized(FlagHolderB.lock) {
        // params holds start, length, shift and rotation in that order, and the working characters
        // are a slice of table beginning at start.
        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var chars = CharArray(length)
        System.arraycopy(table, start, chars, 0, length)
        if (flags != null) {
          val decoded = CharArray(length)
          FlagHolderB.index = 0
          var previous = '\u0000'
          // Each output character is twice the stored code, plus the flag bit, minus the previous
          // output character. For example, stored 50 with flag 1 and previous 0 gives 101.
          while (FlagHolderB.index < length) {
            if (flags[FlagHolderB.index].toInt() == 1) {
              decoded[FlagHolderB.index] = ((chars[FlagHolderB.index].code shl 1) + 1 - previous.code).toChar()
            } else {
              decoded[FlagHolderB.index] = ((chars[FlagHolderB.index].code shl 1) - previous.code).toChar()
            }
            previous = decoded[FlagHolderB.index]
            FlagHolderB.index++
          }
          chars = decoded
        }
        // Rotates left by rotation. For abcde with rotation 2, the first two characters move to
        // the end, giving cdeab.
        if (rotation > 0) {
          val copy = CharArray(length)
          System.arraycopy(chars, 0, copy, 0, length)
          val rest = length - rotation
          System.arraycopy(copy, 0, chars, rest, rotation)
          System.arraycopy(copy, rotation, chars, 0, rest)
        }
        if (reverse) {
          val reversed = CharArray(length)
          FlagHolderB.index = 0
          while (FlagHolderB.index < length) {
            reversed[FlagHolderB.index] = chars[length - FlagHolderB.index - 1]
            FlagHolderB.index++
          }
          chars = reversed
        }
        // Subtracts shift from every character as the last step, after decoding, rotation and
        // reversal.
        if (shift > 0) {
          FlagHolderB.index = 0
          while (FlagHolderB.index < length) {
            chars[FlagHolderB.index] = chars[FlagHolderB.index] - params[2]
            FlagHolderB.index++
          }
        }
        return String(chars)
      }
    }
  }
}
