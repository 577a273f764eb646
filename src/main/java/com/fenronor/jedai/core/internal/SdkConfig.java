/*
 * Process-wide settings holder reached through getInstance(), which builds the single instance on
 * first use. apply() walks a map of options and matches each key against strings produced by
 * decodeString. It copies recognized values into fields, then calls init() to push the log level,
 * the active flag and the enabled flag into TimestampHelper. The interval, batch, debug, ready and
 * default-enabled settings are plain fields with getters and setters. All getters and setters also
 * update the static flowCounter and flowIndex, which every instance and call shares.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Map;
import java.util.logging.Level;

public final class SdkConfig {
  private static SdkConfig instance;

  /**
   * Replaced by apply() when the map carries a Level, then forwarded to TimestampHelper by init().
   */
  private Level logLevel = Level.FINER;

  /**
   * No method in this class writes minIntervalSec, so it keeps its default of 60 seconds.
   */
  private long minIntervalSec = 60;
  private long shortIntervalSec = 30;
  private long longIntervalSec = 240;
  private int batchSize = 105;
  private boolean debug;
  private boolean ready;
  /**
   * Independent of enabled: apply() never touches this flag, and only setEnabledByDefault()
   * changes it.
   */
  private boolean enabledByDefault = true;
  private boolean enabled;
  private boolean active;
  // Counters driving the control-flow guards
  private static int flowCounter = 0;
  private static int flowIndex = 1;
  /**
   * Mixed into every character that decodeString produces.
   */
  private static long decodeKey = -3054834637677961078L;
  /**
   * Filled by apply(); it starts at 0, which never equals the constant that isActive() and
   * isEnabled() compare it against.
   */
  private long timestamp;
  private String label;

  private SdkConfig() {}

  /**
   * Each map entry is compared with up to five keys; unknown keys are skipped. A value of the
   * wrong type, or a null where an Integer is unboxed, throws inside the try, is printed, and only
   * that entry is lost. init() runs after the loop even for an empty map, so TimestampHelper
   * always receives the current field values.
   */
  public final void apply(Context pContext, Map<String, Object> pMap2) {
    int i = 2 % 2;
    for (Map.Entry<String, Object> lEntry : pMap2.entrySet()) {
      try {
        if (decodeString("", View.resolveSize(0, 0) + 45281).intern().equals(lEntry.getKey())) {
          // The value must be a Long; any other type lands in the catch below.
          timestamp = ((Long) lEntry.getValue());
        } else if (decodeString("", KeyEvent.normalizeMetaState(0) + 2153).intern().equals(lEntry.getKey())) {
          int i1 = flowCounter + 125;
          flowIndex = i1 % 128;
          if (i1 % 2 != 0) {
            // Any nonzero Integer sets active, and zero clears it.
            if ((Integer) lEntry.getValue() != 0) {
              active = true;
            } else {
              int i3 = flowIndex + 15;
              flowCounter = i3 % 128;
              active = false;
            }
          } else {
            ((Integer) lEntry.getValue()).intValue();
            throw null;
          }

        } else if (decodeString("", 65027 - TextUtils.indexOf("", "")).intern().equals(lEntry.getKey())) {
          // enabled becomes true for any nonzero Integer and false for zero.
          enabled = ((Integer) lEntry.getValue() != 0);
          int i1 = flowIndex + 35;
          flowCounter = i1 % 128;
        } else if (decodeString("", View.resolveSize(0, 0) + 46439).intern().equals(lEntry.getKey())) {
          this.label = (String) lEntry.getValue();
        } else if (decodeString("", (ViewConfiguration.getEdgeSlop() >> 16) + 8209).intern().equals(lEntry.getKey())) {
          int i1 = flowCounter + 31;
          flowIndex = i1 % 128;
          // The value must be a java.util.logging.Level instance.
          this.logLevel = (Level) lEntry.getValue();
        } else {
          continue;
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Runs once per apply() call, after every entry has been processed.
    init(pContext);
  }

  /**
   * Returns true only when apply() has set active and timestamp holds exactly the constant below.
   * Before any apply(), timestamp is 0, so the result is false. The counter updates in this method
   * do not change the result.
   */
  public final boolean isActive() {
    int i = 2 % 2;
    int index = flowIndex;
    int i1 = index + 11;
    flowCounter = i1 % 128;
    int i2 = i1 % 2;
    if (active && timestamp == 7469474534568041410L) {
      index += 91;
      flowCounter = index % 128;
      int i3 = index % 2;
      return true;
    }
    return false;
  }

  /**
   * Uses the same timestamp rule as isActive(), but checks the enabled flag instead.
   */
  public final boolean isEnabled() {
    int i = 2 % 2;
    int i1 = flowCounter + 17;
    int i2 = i1 % 128;
    flowIndex = i2;
    if (i1 % 2 == 0) {
      throw null;
    }
    if (enabled && timestamp == 7469474534568041410L) {
      i2 += 29;
      flowCounter = i2 % 128;
      int i3 = i2 % 2;
      return true;
    }
    return false;
  }

  /**
   * Creates the instance on the first successful call and returns that same object afterwards.
   */
  public static SdkConfig getInstance() {
    int i = 2 % 2;
    int i1 = flowCounter + 17;
    flowIndex = i1 % 128;
    if (i1 % 2 == 0) {
      ((SdkConfig) null).superHashCode();
      throw null;
    }
    if (instance == null) {
      instance = new SdkConfig();
      int i2 = flowIndex + 63;
      flowCounter = i2 % 128;
      if (i2 % 2 != 0) {
        int i3 = 4 / 2;
      }
    }
    return instance;
  }

  private Level currentLogLevel() {
    int i = 2 % 2;
    int i1 = flowIndex + 41;
    flowCounter = i1 % 128;
    if (i1 % 2 != 0) {
      ((SdkConfig) null).superHashCode();
      throw null;
    }
    return logLevel;
  }

  public final long getMinIntervalSec() {
    int i = 2 % 2;
    int i1 = flowCounter + 89;
    int i2 = i1 % 128;
    flowIndex = i2;
    int i3 = i1 % 2;
    long value = this.minIntervalSec;
    if (i3 == 0) {
      int i4 = 57 / 0;
    }
    i2 += 75;
    flowCounter = i2 % 128;
    if (i2 % 2 != 0) {
      ((SdkConfig) null).superHashCode();
      throw null;
    }
    return value;
  }

  public final long getShortIntervalSec() {
    int i = 2 % 2;
    int counter = flowCounter;
    int i1 = counter + 35;
    flowIndex = i1 % 128;
    int i2 = i1 % 2;
    long value = this.shortIntervalSec;
    int i3 = counter + 15;
    flowIndex = i3 % 128;
    int i4 = i3 % 2;
    return value;
  }

  /**
   * No range check: any long, including zero or a negative value, is stored as given.
   */
  public final void setShortIntervalSec(long pShortIntervalSec) {
    int i = 2 % 2;
    int counter = flowCounter;
    int i1 = counter + 75;
    flowIndex = i1 % 128;
    int i2 = i1 % 2;
    this.shortIntervalSec = pShortIntervalSec;
    int i3 = counter + 95;
    flowIndex = i3 % 128;
    int i4 = i3 % 2;
  }

  public final long getLongIntervalSec() {
    int i = 2 % 2;
    int index = flowIndex;
    int i1 = index + 15;
    flowCounter = i1 % 128;
    if (i1 % 2 != 0) {
      throw null;
    }
    long value = this.longIntervalSec;
    index += 29;
    flowCounter = index % 128;
    if (index % 2 != 0) {
      throw null;
    }
    return value;
  }

  /**
   * Stored without validation, like the short interval.
   */
  public final void setLongIntervalSec(long pLongIntervalSec) {
    int i = 2 % 2;
    int i1 = flowCounter + 93;
    int i2 = flowIndex = i1 % 128;
    int i3 = i1 % 2;
    longIntervalSec = pLongIntervalSec;
    int i4 = i2 + 25;
    flowCounter = i4 % 128;
    int i5 = i4 % 2;
  }

  public final int getBatchSize() {
    int i = 2 % 2;
    int index = flowIndex;
    int i1 = index + 37;
    flowCounter = i1 % 128;
    int i2 = i1 % 2;
    int value = this.batchSize;
    int i3 = index + 17;
    flowCounter = i3 % 128;
    if (i3 % 2 != 0) {
      throw null;
    }
    return value;
  }

  /**
   * Stored as given; zero and negative sizes are not rejected.
   */
  public final void setBatchSize(int pBatchSize) {
    int i = 2 % 2;
    int i1 = flowCounter + 31;
    flowIndex = i1 % 128;
    int i2 = i1 % 2;
    batchSize = pBatchSize;
    if (i2 == 0) {
      int i3 = 77 / 0;
    }
  }

  public final boolean isDebug() {
    int i = 2 % 2;
    int i1 = flowCounter + 125;
    int i2 = flowIndex = i1 % 128;
    int i3 = i1 % 2;
    boolean value = this.debug;
    int i4 = i2 + 75;
    flowCounter = i4 % 128;
    int i5 = i4 % 2;
    return value;
  }

  public final void setDebug(boolean pDebug) {
    int i = 2 % 2;
    int i1 = flowIndex + 33;
    int i2 = flowCounter = i1 % 128;
    int i3 = i1 % 2;
    debug = pDebug;
    int i4 = i2 + 31;
    flowIndex = i4 % 128;
    int i5 = i4 % 2;
  }

  public final boolean isEnabledByDefault() {
    int i = 2 % 2;
    int i1 = flowIndex + 75;
    flowCounter = i1 % 128;
    if (i1 % 2 != 0) {
      ((SdkConfig) null).superHashCode();
      throw null;
    }
    return enabledByDefault;
  }

  public final void setEnabledByDefault(boolean pEnabledByDefault) {
    int i = 2 % 2;
    int i1 = flowCounter + 101;
    flowIndex = i1 % 128;
    int i2 = i1 % 2;
    enabledByDefault = pEnabledByDefault;
    if (i2 == 0) {
      throw null;
    }
  }

  /**
   * Each output character is c[i] ^ (i * seed ^ decodeKey), cut down to a char; multiplication
   * binds before XOR. For example, at index 2 with seed 5 the mask is 10 ^ decodeKey. The shared
   * DecodeState index and seed are only read and written while holding DecodeState.lock, so
   * concurrent calls do not overwrite each other's progress.
   */
  private static String decodeString(String pEncrypted, int pFlag) {

    char[] c = (char[]) (pEncrypted != null ? pEncrypted.toCharArray() : pEncrypted);
    synchronized (DecodeState.lock) {
      DecodeState.seed = pFlag;
      char[] r = new char[c.length];
      DecodeState.index = 0;
      while (DecodeState.index < c.length) {
        r[DecodeState.index] = (char)
            (c[DecodeState.index]
                ^ (DecodeState.index * DecodeState.seed ^ decodeKey));
        DecodeState.index++;
      }
      return new String(r);
    }
  }

  /**
   * Sets the log level and the active flag on TimestampHelper first, then initializes it with the
   * Context and the enabled flag.
   */
  private void init(Context pContext) {
    int i = 2 % 2;
    int i1 = flowIndex + 61;
    flowCounter = i1 % 128;
    int i2 = i1 % 2;
    TimestampHelper.setLogLevel(currentLogLevel());
    TimestampHelper.setActive(isActive());
    TimestampHelper.initialize(pContext, isEnabled());
    int i3 = flowCounter + 5;
    flowIndex = i3 % 128;
    int i4 = i3 % 2;
  }

  public final boolean isReady() {
    int i = 2 % 2;
    int i1 = flowCounter + 113;
    int i2 = flowIndex = i1 % 128;
    int i3 = i1 % 2;
    boolean value = this.ready;
    int i4 = i2 + 27;
    flowCounter = i4 % 128;
    if (i4 % 2 != 0) {
      throw null;
    }
    return value;
  }

  public final void setReady(boolean pReady) {
    int i = 2 % 2;
    int counter = flowCounter;
    int i1 = counter + 107;
    flowIndex = i1 % 128;
    int i2 = i1 % 2;
    this.ready = pReady;
    int i3 = counter + 57;
    flowIndex = i3 % 128;
    int i4 = i3 % 2;
  }

  /**
   * Returns null until apply() receives a String entry for the label key.
   */
  public final String getLabel() {
    int i = 2 % 2;
    int i1 = flowIndex + 11;
    flowCounter = i1 % 128;
    int i2 = i1 % 2;
    String value = this.label;
    if (i2 != 0) {
      int i3 = 25 / 0;
    }
    return value;
  }

  /**
   * Returns Object's identity hash for this instance.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
