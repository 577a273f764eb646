/*
 * Runs a Callable as a FutureTask and, once the work ends, hands the outcome to the owning
 * JedAIAsyncTask through access$2500. A normal result is passed on, and a cancellation passes
 * null. An interrupted wait returns without delivering anything, and a failure in the callable is
 * rethrown as a RuntimeException carrying its cause. decode builds that exception's message from
 * an int table.
 */
package com.fenronor.jedai.core.common;

import com.fenronor.jedai.core.internal.BlockCipher;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class JedAIAsyncTask$1
  extends FutureTask
{
  private static int stateSeed = 1;
  private static int stateIndex;
  private static int[] cipherKey = { 346543506, -1434341482, -1395636987, -1909901112, -2064912288, -1230023382, 1838298187, 716565747, 1335260358, 1837510172, -1465595836, 2018709836, 268922768, 320293567, -1566216799, 1125365913, 2039585840, 1887150769 };
  /**
   * Receives the outcome in done; it is set once in the constructor.
   */
  private JedAIAsyncTask owner;

  JedAIAsyncTask$1(JedAIAsyncTask paramJedAIAsyncTask, Callable paramCallable)
  {
    super(paramCallable);
    owner = paramJedAIAsyncTask;
  }

  @Override
  protected final void done()
  {
    int i = stateIndex + 5;
    stateSeed = i % 128;
    try
    {
      if (i % 2 != 0)
      {
        // FutureTask calls done only after the task has completed, so get() returns at once here.
        JedAIAsyncTask.access$2500(owner, get());
      }
      else
      {
        JedAIAsyncTask.access$2500(owner, get());
        int length = ((Object[]) null).length;
      }
    }
    catch (InterruptedException localInterruptedException)
    {
      return;
    }
    catch (ExecutionException localExecutionException)
    {
      // getCause unwraps the ExecutionException, so the callable's own exception becomes the cause
      // and not the wrapper.
      throw new RuntimeException(decode(new int[] { 880082889, -1999588707, -528777434, 1175166482, 168069438, 1770629660, 122262005, 295114007, 793563946, -1022766796, 977389247, -1622962050, 1034445515, 433395094, 1800090617, 567918896, 432523800, 1973505227, 1903093514, -1852512537, -878900147, -1625625166, 1295529768, -1340659644, 867725683, -41760817 }).intern(), localExecutionException.getCause());
    }
    catch (CancellationException localCancellationException)
    {
      // On cancellation get() has no value, so the owner is still notified, with null, that the
      // task has ended.
      JedAIAsyncTask.access$2500(owner, null);
      return;
    }
    int k = stateIndex + 75;
    stateSeed = k % 128;
    if (k % 2 == 0)
    {
      int length = ((Object[]) null).length;
    }
  }

  /**
   * Decodes an obfuscated string, two ints forming one block of four chars.
   */
  private static String decode(int[] encoded)
  {
    char[] block = new char[4];
    char[] chars = new char[52];
    // decode works on a copy of cipherKey, so the static array stays as it was whatever transform
    // does with the key it is given.
    int[] key = (int[]) cipherKey.clone();
    for (int i = 0; i < 26; i += 2)
    {
      int j = stateIndex + 1;
      stateSeed = j % 128;
      block[0] = (char) (encoded[i] >> 16);
      block[1] = (char) encoded[i];
      block[2] = (char) (encoded[i + 1] >> 16);
      block[3] = (char) encoded[i + 1];
      BlockCipher.transform(block, key, false);
      // Each pair starting at index i fills chars i*2 to i*2+3, so i=4 fills chars 8 to 11 and the
      // last pair, i=24, fills 48 to 51.
      int offset = i << 1;
      chars[offset] = block[0];
      chars[offset + 1] = block[1];
      chars[offset + 2] = block[2];
      chars[offset + 3] = block[3];
    }
    // Thirteen blocks give 52 chars, and the last two are dropped.
    String result = new String(chars, 0, 50);
    int m = stateIndex + 113;
    stateSeed = m % 128;
    return result;
  }
}
