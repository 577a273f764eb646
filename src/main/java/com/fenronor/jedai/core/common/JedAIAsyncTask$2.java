/*
 * Creates the threads for the owning task's executor. Each thread is named with a decoded prefix
 * plus a counter that starts at 1 and grows by one for each thread. decode mixes the chars in
 * pairs with the four static mix keys and then reads the text length from the first char of the
 * result.
 */
package com.fenronor.jedai.core.common;

import com.fenronor.jedai.core.internal.KeyedCharMixer;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class JedAIAsyncTask$2
  implements ThreadFactory
{
  private static int stateIndex = 1;
  private static char mixKey1 = '\u8564';
  private static char mixKey2 = '\u0676';
  private static char mixKey3 = '\ub2fd';
  private static char mixKey0 = '\u56df';
  private static int stateSeed;
  /**
   * This is atomic so that threads created at the same time still get distinct numbers.
   */
  private final AtomicInteger threadCount = new AtomicInteger(1);

  @Override
  public final Thread newThread(Runnable paramRunnable)
  {
    // The first thread's name ends in 1, the second in 2, and so on.
    Thread localThread = new Thread(paramRunnable, decode("\uad87\u503e+\u698f\uc7b6\u6836\uadf0\u0601\u9827\u2d4e\u5ea0\u98a7\ubb53\u2917\u5389\u1b18\uc4b2\ua057").intern() + threadCount.getAndIncrement());
    int i = stateIndex + 41;
    stateSeed = i % 128;
    return localThread;
  }

  /**
   * Decodes an obfuscated string; the first decoded char holds the length of the text after it.
   */
  private static String decode(String encoded)
  {
    char[] input = encoded.toCharArray();
    char[] output = new char[input.length];
    char[] pair = new char[2];
    // The loop steps two chars at a time, so the input length must be even; the name prefix here
    // has 18 chars, which make 9 pairs.
    for (int i = 0; i < input.length; i += 2)
    {
      pair[0] = input[i];
      pair[1] = input[i + 1];
      KeyedCharMixer.mix(pair, mixKey0, mixKey1, mixKey2, mixKey3);
      output[i] = pair[0];
      output[i + 1] = pair[1];
      int j = stateSeed + 55;
      stateIndex = j % 128;
    }
    // The first char is used as the count and skipped: a value of 5 keeps chars 1 to 5, and it
    // must not exceed the length minus one.
    String result = new String(output, 1, output[0]);
    int k = stateIndex + 99;
    stateSeed = k % 128;
    if (k % 2 != 0)
    {
      ((JedAIAsyncTask$2) null).hashCode();
    }
    return result;
  }
}
