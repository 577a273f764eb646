package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class StringTable implements BaseColumns
{
  private static int counter = 1;
  private static char[] key;
  private static char modulus;
  static final String[] values;
  private static int index;

  static
  {
    initKey();
    String[] decoded = new String[8];
    decoded[0] = decode(Color.red(0) + 3, (byte) (Color.argb(0, 0, 0, 0) + 27), "").intern();
    decoded[1] = decode(6 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
      (byte) (37 - TextUtils.lastIndexOf("", '0', 0)), "").intern();
    int length2 = 3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
    decoded[2] = decode(length2,
      (byte) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 30), "").intern();
    decoded[3] = decode(5 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
      (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 92), "").intern();
    decoded[4] = decode(7 - TextUtils.indexOf("", "", 0, 0), (byte) (TextUtils.indexOf("", "") + 32), "").intern();
    int length5 = TextUtils.indexOf("", '0', 0) + 5;
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    decoded[5] = decode(length5,
      (byte) (98 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)), "").intern();
    int length6 = TextUtils.getCapsMode("", 0, 0) + 7;
    long uptimeMillis = SystemClock.uptimeMillis();
    decoded[6] = decode(length6, (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 113), "").intern();
    decoded[7] = decode((android.os.Process.myTid() >> 22) + 7,
      (byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 105), "").intern();
    values = decoded;
    int next = counter + 5;
    index = next % 128;
    if (next % 2 != 0)
    {
      int unused = 98 / 0;
    }
  }

  static void initKey()
  {
    key = new char[]{};
    modulus = '\u0005';
  }

  // Digraph substitution over the key table, then an XOR mask on every char.
  private static String decode(int length, byte key_length, String key_extension)
  {
    char[] buf = key_extension != null ? key_extension.toCharArray() : null;
    String result;

    synchronized (FlagHolderH.lock)
    {
      char[] key = StringTable.key;
      char modulus = StringTable.modulus;
      char[] json = new char[length];
      int pairLength;
      if ((length % 2) != 0)
      {
        pairLength = length - 1;
        json[pairLength] = (char) (buf[pairLength] - key_length);
      }
      else
      {
        pairLength = length;
      }
      if (pairLength > 1)
      {
        for (FlagHolderH.pos = 0; FlagHolderH.pos < pairLength; FlagHolderH.pos += 2)
        {
          FlagHolderH.first = buf[FlagHolderH.pos];
          FlagHolderH.second = buf[FlagHolderH.pos + 1];
          if (FlagHolderH.first == FlagHolderH.second)
          {
            json[FlagHolderH.pos] = (char) (FlagHolderH.first - key_length);
            json[FlagHolderH.pos + 1] = (char) (FlagHolderH.second - key_length);
            continue;
          }
          FlagHolderH.row1 = FlagHolderH.first / modulus;
          FlagHolderH.col1 = FlagHolderH.first % modulus;
          FlagHolderH.row2 = FlagHolderH.second / modulus;
          FlagHolderH.col2 = FlagHolderH.second % modulus;
          if (FlagHolderH.col1 == FlagHolderH.col2)
          {
            FlagHolderH.row1 = (FlagHolderH.row1 + modulus - 1) % modulus;
            FlagHolderH.row2 = (FlagHolderH.row2 + modulus - 1) % modulus;
            int i = FlagHolderH.row1 * modulus + FlagHolderH.col1;
            int j = FlagHolderH.row2 * modulus + FlagHolderH.col2;
            json[FlagHolderH.pos] = key[i];
            json[FlagHolderH.pos + 1] = key[j];
          }
          else if (FlagHolderH.row1 == FlagHolderH.row2)
          {
            FlagHolderH.col1 = (FlagHolderH.col1 + modulus - 1) % modulus;
            FlagHolderH.col2 = (FlagHolderH.col2 + modulus - 1) % modulus;
            int i = FlagHolderH.row1 * modulus + FlagHolderH.col1;
            int j = FlagHolderH.row2 * modulus + FlagHolderH.col2;
            json[FlagHolderH.pos] = key[i];
            json[FlagHolderH.pos + 1] = key[j];
          }
          else
          {
            int i = FlagHolderH.row1 * modulus + FlagHolderH.col2;
            int j = FlagHolderH.row2 * modulus + FlagHolderH.col1;
            json[FlagHolderH.pos] = key[i];
            json[FlagHolderH.pos + 1] = key[j];
          }
        }
      }
      for (int i = 0; i < length; i++)
      {
        json[i] ^= 0x359a;
      }
      result = new String(json);
    }
    return result;
  }
}
