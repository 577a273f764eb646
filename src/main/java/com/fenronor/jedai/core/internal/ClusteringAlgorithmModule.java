/*
 * java.util.logging Formatter that joins each record's fields with a separator: raw millis, the
 * date formatted by dateFormat, logger name, record thread ID, current thread name, localized
 * level name, then the formatted message, a decoded trailing string and any stack trace. The date
 * pattern and the other literals come from decode, which maps characters through a static table.
 * The no-argument constructor switches the separator to a space. The one-argument constructor
 * keeps the tab and stores a name that is used as the header.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewConfiguration;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class ClusteringAlgorithmModule extends Formatter {
  private static int charOffset = 288;
  private static char[] table = {};
  private static boolean useBytes = true;
  private static boolean useChars = true;
  /**
   * dateFormat and date are reused on every call, which is why format is synchronized:
   * SimpleDateFormat and a shared mutable Date must not be used by two threads at once.
   */
  private DateFormat dateFormat;
  private Date date = new Date();
  private char separator = '\t';
  private String name;

  public ClusteringAlgorithmModule() {
    this.dateFormat = new SimpleDateFormat(decode(TextUtils.getOffsetBefore("", 0) + 127, null, null, "").intern(), Locale.ENGLISH);
    this.separator = ' ';
  }

  ClusteringAlgorithmModule(String what) {
    this.dateFormat = new SimpleDateFormat(decode((ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, null, "").intern(), Locale.ENGLISH);
    this.name = what;
  }

  @Override
  public synchronized String format(LogRecord logRecord) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(logRecord.getMillis());
    stringBuilder.append(this.separator);
    this.date.setTime(logRecord.getMillis());
    stringBuilder.append(this.dateFormat.format(this.date));
    stringBuilder.append(this.separator);
    stringBuilder.append(logRecord.getLoggerName());
    stringBuilder.append(this.separator);
    stringBuilder.append(logRecord.getThreadID());
    stringBuilder.append(this.separator);
    // The thread name comes from the thread doing the formatting, which can differ from the thread
    // that logged, while the ID at the previous field comes from the record.
    stringBuilder.append(Thread.currentThread().getName());
    stringBuilder.append(this.separator);
    stringBuilder.append(logRecord.getLevel().getLocalizedName());
    stringBuilder.append(this.separator);
    String message = logRecord.getMessage();
    // Only when parameters are present, one decoded substring in the message is replaced by
    // another before formatMessage fills in the parameters; setMessage changes the record itself,
    // so any later handler sees the changed text.
    if (message != null && logRecord.getParameters() != null && logRecord.getParameters().length > 0) {
      logRecord.setMessage(message.replace(decode(TextUtils.getCapsMode("", 0, 0) + 127, null, null, "").intern(), decode(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null, "").intern()));
    }
    stringBuilder.append(formatMessage(logRecord));
    long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
    stringBuilder.append(decode((timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 126, null, null, "").intern());
    // If printing the stack trace fails, the error goes to the Android log and the entry is
    // returned without the trace.
    if (logRecord.getThrown() != null) {
      try {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        logRecord.getThrown().printStackTrace(printWriter);
        printWriter.close();
        stringBuilder.append(stringWriter.toString());
      } catch (Exception exception) {
        Log.e(decode(126 - ImageFormat.getBitsPerPixel(0), null, null, "").intern(), decode(127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, null, "").intern(), exception);
      }
    }
    return stringBuilder.toString();
  }

  @Override
  public final String getHead(Handler unused) {
    // Header text is the name passed to the one-argument constructor.
    return name;
  }

  // Decodes an obfuscated string literal by reverse lookup in the character table.
  private static String decode(int base, int[] indices, String chars, String bytes) {
    // Static flags choose one of three modes: with useBytes, the bytes are read in reverse and
    // shifted by +base; else, without useChars, the indices array is read in reverse and shifted
    // by -base; else the chars are read in reverse and shifted by -base. Each shifted value
    // indexes table, and charOffset is subtracted from the entry.
    try {
      // getBytes with a charset name throws when that name is unsupported; the catch below
      // rethrows the error unchanged.
      byte[] byteData = bytes != null ? bytes.getBytes("") : null;
      char[] charData = chars != null ? chars.toCharArray() : null;
      char[] lookup = table;
      int offset = charOffset;
      if (useBytes) {
        int length = byteData.length;
        char[] result = new char[length];
        // Example: with three bytes, result[0] comes from the last byte and result[2] from the
        // first, so the output is reversed.
        for (int i = 0; i < length; i++) {
          result[i] = (char) (lookup[byteData[length - 1 - i] + base] - offset);
        }
        return new String(result);
      }
      if (!useChars) {
        int length = indices.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
          result[i] = (char) (lookup[indices[length - 1 - i] - base] - offset);
        }
        return new String(result);
      }
      int length = charData.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        result[i] = (char) (lookup[charData[length - 1 - i] - base] - offset);
      }
      return new String(result);
    } catch (Throwable thrown) {
      // Any failure, checked or not, including an index outside the table, reaches the caller as
      // the original throwable.
      throw ClusteringAlgorithmModule.<RuntimeException>rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so a checked throwable passes without a throws clause;
    // the RuntimeException return type lets callers write throw in front of the call.
    throw (T) thrown;
  }
}
