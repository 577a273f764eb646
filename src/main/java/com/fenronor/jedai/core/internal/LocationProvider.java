/*
 * Operation that logs a decoded message when executed, schedules a LocationProvider$2 task on the
 * given Handler ten seconds later, and reports PENDING straight away. The message comes from a
 * block decoder that works on the static key under BlockCipherState.LOCK. Each execute call
 * advances the static counters.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.view.KeyEvent;

public class LocationProvider
  implements Operation
{
  private static int[] key;
  private static int nextCounter;
  static final com.fenronor.jedai.core.logger.JedAILogger LOGGER;
  private static int counter;
  private final Handler handler;
  /**
   * Source given at construction; it is package-private, so other code in this package can read
   * it.
   */
  final LocationSource show;

  static
  {
    counter = 1;
    // key must be set before any decode call, since decode clones it.
    initKey();
    LOGGER = com.fenronor.jedai.core.logger.JedAILogger.getLogger(LocationProvider.class);
    // nextCounter starts at 0, so counter becomes 37 here.
    int i = nextCounter + 37;
    counter = i % 128;
    int j = i % 2;
  }

  public LocationProvider(LocationSource source, Handler handler)
  {
    this.show = source;
    this.handler = handler;
  }

  public final Operation.Status execute()
  {
    int i = 2 % 2;
    com.fenronor.jedai.core.logger.JedAILogger logger = LOGGER;
    String message = decode(new int[0], 61 - KeyEvent.keyCodeFromString("")).intern();
    logger.info(message);
    // postDelayed returns at once; the task, which holds this provider, runs on the Handler's
    // thread after 10000 ms.
    this.handler.postDelayed(new LocationProvider$2(this), 10000L);
    Operation.Status status = Operation.Status.PENDING;
    // On the first call counter is 37, so i is 126, nextCounter becomes 126 and the even branch
    // returns PENDING.
    i = counter + 89;
    nextCounter = i % 128;
    if (i % 2 != 0)
    {
      ((LocationProvider)null).superHashCode();
      throw null;
    }
    return status;
  }

  // Block decoder: two 32-bit halves per pair of ints, 16 Feistel rounds over a copy of the key.
  private static String decode(int[] encoded, int length)
  {
    String str;
    // BlockCipherState fields hold the loop index and both halves, so the lock serialises every
    // decoder that uses them.
    synchronized (BlockCipherState.LOCK)
    {
      char[] block = new char[4];
      char[] out = new char[encoded.length << 1];
      int[] subkeys = (int[]) key.clone();
      BlockCipherState.index = 0;
      while (BlockCipherState.index < encoded.length)
      {
        block[0] = (char) (encoded[BlockCipherState.index] >> 16);
        block[1] = (char) encoded[BlockCipherState.index];
        block[2] = (char) (encoded[BlockCipherState.index + 1] >> 16);
        block[3] = (char) encoded[BlockCipherState.index + 1];
        BlockCipherState.left = (block[0] << 16) + block[1];
        BlockCipherState.right = (block[2] << 16) + block[3];
        BlockCipherState.mixKey(subkeys);
        // Each round XORs left with its subkey, folds round(left) into right, then swaps the
        // halves.
        for (int round = 0; round < 16; round++)
        {
          BlockCipherState.right = BlockCipherState.round(BlockCipherState.left ^= subkeys[round]) ^ BlockCipherState.right;
          int swap = BlockCipherState.left;
          BlockCipherState.left = BlockCipherState.right;
          BlockCipherState.right = swap;
        }
        // Cancels the last round's swap; subkeys 16 and 17 then whiten the two halves.
        int swap = BlockCipherState.left;
        BlockCipherState.left = BlockCipherState.right;
        BlockCipherState.right = swap;
        BlockCipherState.right = swap ^ subkeys[16];
        BlockCipherState.left ^= subkeys[17];
        int leftCopy = BlockCipherState.left;
        int rightCopy = BlockCipherState.right;
        block[0] = (char) (BlockCipherState.left >>> 16);
        block[1] = (char) BlockCipherState.left;
        block[2] = (char) (BlockCipherState.right >>> 16);
        block[3] = (char) BlockCipherState.right;
        BlockCipherState.mixKey(subkeys);
        // Each pair of ints yields four chars, written starting at twice the int index.
        out[BlockCipherState.index << 1] = block[0];
        out[(BlockCipherState.index << 1) + 1] = block[1];
        out[(BlockCipherState.index << 1) + 2] = block[2];
        out[(BlockCipherState.index << 1) + 3] = block[3];
        BlockCipherState.index += 2;
      }
      // Only the first length chars are returned.
      str = new String(out, 0, length);
    }
    return str;
  }

  static void initKey()
  {
    key = new int[]{};
  }

  private int superHashCode()
  {
    return super.hashCode();
  }
}
