/*
 * Builds upload requests that stream a file from disk, and names dated report files under the
 * app's files directory. createRequest wraps the stored path in a FileStreamRequest with the
 * inherited URL, gzip flag and headers. The static create*ReportFile methods join the files
 * directory, the given name and a suffix using format patterns that transform rebuilds from
 * keyChars. Each method also advances the shared static counters branchSeed and branchState modulo
 * 128 before returning.
 */
package com.fenronor.jedai.core.reporter;

import android.content.Context;

import com.fenronor.jedai.core.internal.CipherState2;
import com.fenronor.jedai.core.internal.FileStreamRequest;
import com.fenronor.jedai.core.internal.SettingsClient;
import com.fenronor.jedai.core.network.BaseRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StreamReport extends SettingsClient {
  private final String mFilePath;

  public StreamReport(String url, String filePath) {
    // Gzip is off by default, so only the three-argument form can turn it on.
    this(url, filePath, false);
  }

  public StreamReport(String url, String json, boolean gzip) {
    super(url, gzip);
    // The constructor parameter is named json, but it is stored and later used as the path of the
    // file to stream.
    mFilePath = json;
  }

  @Override
  public BaseRequest createRequest() {
    FileStreamRequest baseRequest = new FileStreamRequest(mUrl, mFilePath, mUseGzip);
    // Headers must be applied before returning, since the caller receives the request ready to
    // send.
    updateHeaders(baseRequest);
    // For example, with branchSeed at 0, i is 17 and branchState becomes 17, while parity is
    // computed and unused.
    int i = branchSeed + 17;
    branchState = i % 128;
    int parity = i % 2;
    return baseRequest;
  }

  public String getFilePath() {
    int i = branchSeed + 117;
    branchState = i % 128;
    if ((i % 2 == 0 ? 11 : 36) != 11) {
      return this.mFilePath;
    }
    throw null;
  }

  private static final String FORMAT = "";
  private static char[] keyChars = new char[]{};
  // Counters driving the opaque branch checks
  private static int branchState = 1;
  private static int branchSeed;

  public static File createReportFile(Context context, String jsonFilename) {
    // The pattern receives three arguments in order: the files directory, the caller's name and
    // the current date string from getDateString.
    String filename = String.format(Locale.ENGLISH,
      transform(true, "", new int[]{}).intern(),
      context.getFilesDir(),
      jsonFilename,
      getDateString());
    File file = new File(filename);

    int i = branchSeed + 111;
    branchState = i % 128;
    if ((i % 2 != 0 ? 1 : 0) == 1) {
      return file;
    }
    ((StreamReport) null).hashCode();
    throw null;
  }

  public static File createHistoricalEventsReportFile(Context context, String jsonFilename) {
    // Unlike createReportFile, the third argument here is another string from transform, not the
    // current date.
    String filename = String.format(Locale.ENGLISH,
      transform(true, "", new int[]{}).intern(),
      context.getFilesDir(),
      jsonFilename,
      transform(true, "", new int[]{}).intern());
    File file = new File(filename);

    int i = branchSeed + 3;
    branchState = i % 128;
    if ((i % 2 == 0 ? 1 : 0) != 1) {
      return file;
    }
    ((StreamReport) null).hashCode();
    throw null;
  }

  public static File createHistoricalDebugReportFile(Context context, String jsonFilename) {
    String filename = String.format(Locale.ENGLISH,
      transform(true, "", new int[]{}).intern(),
      context.getFilesDir(),
      jsonFilename,
      transform(true, "", new int[]{}).intern());
    File file = new File(filename);

    int i = branchSeed + 39;
    branchState = i % 128;
    if ((i % 2 == 0 ? 15 : 4) != 15) {
      return file;
    }
    throw null;
  }

  public static File createHistoricalReportFile(Context context, String jsonFilename) {
    String filename = String.format(Locale.ENGLISH,
      transform(true, "", new int[]{}).intern(),
      context.getFilesDir(),
      jsonFilename,
      transform(true, null, new int[]{}).intern());
    File file = new File(filename);

    // This method reads branchState and writes branchSeed, the reverse of the other methods.
    int i = branchState + 51;
    branchSeed = i % 128;
    if ((i % 2 != 0 ? 89 : 82) == 82) {
      return file;
    }
    ((StreamReport) null).hashCode();
    throw null;
  }

  private static String getDateString() {
    Date now = new Date();
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // threads.
    SimpleDateFormat dateFormat = new SimpleDateFormat(transform(false, "", new int[]{}).intern(), Locale.ENGLISH);
    String result = dateFormat.format(now);

    int i = branchSeed + 79;
    branchState = i % 128;
    int parity = i % 2;
    return result;
  }

  // Rebuilds a string from a slice of keyChars
  private static String transform(boolean reverse, String key, int[] params) {
    try {
      String result;
      char[] cArr;
      byte[] key2 = key != null ? key.getBytes("") : null;
      // Holding CipherState2.lock matters because the loops use the shared static
      // CipherState2.index as their counter.
      synchronized (CipherState2.lock) {
        // params holds offset, count, start and shift, in that order.
        int offset = params[0];
        int count = params[1];
        int start = params[2];
        int shift = params[3];
        char[] c = new char[count];
        System.arraycopy(keyChars, offset, c, 0, count);
        if (key2 != null) {
          cArr = new char[count];
          int prev = 0;
          CipherState2.index = 0;
          while (CipherState2.index < count) {
            if (key2[CipherState2.index] == 1) {
              // Each output char is twice the source char plus the key bit, minus the previous
              // output. For example, 'A' (65) with bit 1 and prev 0 gives 131, and then 66 with
              // bit 0 gives 132 - 131 = 1.
              cArr[CipherState2.index] = (char) ((c[CipherState2.index] << 1) + 1 - prev);
            } else {
              cArr[CipherState2.index] = (char) ((c[CipherState2.index] << 1) - prev);
            }
            prev = cArr[CipherState2.index];
            CipherState2.index++;
          }
          c = cArr;
        }
        if (shift > 0) {
          // This rotates left by shift. With count 5 and shift 2, "abcde" becomes "cdeab".
          int i3 = count - shift;
          cArr = new char[count];
          System.arraycopy(c, 0, cArr, 0, count);
          System.arraycopy(cArr, 0, c, i3, shift);
          System.arraycopy(cArr, shift, c, 0, i3);
        }
        if (reverse) {
          cArr = new char[count];
          CipherState2.index = 0;
          while (CipherState2.index < count) {
            cArr[CipherState2.index] = c[count - CipherState2.index - 1];
            CipherState2.index++;
          }
          c = cArr;
        }
        if (start > 0) {
          CipherState2.index = 0;
          while (CipherState2.index < count) {
            // Subtracting params[2], which equals start, lowers every char by the same amount.
            c[CipherState2.index] = (char) (c[CipherState2.index] - params[2]);
            CipherState2.index++;
          }
        }
        result = new String(c);
      }

      return result;
    } catch (Throwable t) {
      // The original exception, checked or not, propagates unwrapped.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so checked throwables escape without being declared. The
    // RuntimeException return type lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
