/*
 * Singleton registry that maps integer codes to JemaType handlers. The constructor stores the
 * injected geohash store, places store and system time, then fills the map with entries for codes
 * 0, 1 and 2. Each entry is built with a back-reference to this registry and the same three
 * collaborators. getType looks a code up and throws IllegalArgumentException for a code without an
 * entry.
 */
package com.fenronor.jedai.core.internal;

import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class TypeRegistry {
  private static long decodeKey = 6303685363814163513L;

  private static int flowCounter = 1;

  private static int flowState;

  private final Map<Integer, JemaType> types;

  private final GeohashStore geohashBytes;

  private final PlacesStore placesBuilder;

  private final SystemTime systemTime;

  @Inject
  public TypeRegistry(GeohashStore geohashBytes, PlacesStore placesBuilder,
      SystemTime systemTime) {
    // The map must exist and the collaborator fields must be set before init() runs, because init
    // passes these fields into every JemaType it creates.
    this.types = new HashMap<>();
    this.geohashBytes = geohashBytes;
    this.placesBuilder = placesBuilder;
    this.systemTime = systemTime;
    init();
  }

  /**
   * Initialises collections with JemaType instances.
   */
  private void init() {
    int unused = 2 % 2;
    // The registry is handed out while its map is still being filled. A lookup made from inside a
    // JemaType constructor would see only the entries already put; for example, JemaTypeZero would
    // find none.
    this.types.put(0, new JemaTypeZero(this, geohashBytes, placesBuilder, systemTime));
    this.types.put(1, new JemaTypeOne(this, geohashBytes, placesBuilder, systemTime));
    this.types.put(2, new JemaTypeTwo(this, geohashBytes, placesBuilder, systemTime));
    int next = flowCounter + 49;
    flowState = next % 128;
    if (next % 2 != 0) {
      int fault = 17 / 0;
    }
  }

  /**
   * Returns the JemaType registered for the given code.
   *
   * @param type code of the type
   * @return registered JemaType
   * @throws IllegalArgumentException if no type is registered for the code
   */
  public final JemaType getType(int type) {
    int unused = 2 % 2;
    int next = flowCounter + 117;
    flowState = next % 128;
    int parity = next % 2;
    // Only init writes the map, so any code other than 0, 1 and 2 reaches this branch. HashMap
    // returns null for an absent key, so getType(3), for example, throws.
    if (this.types.get(type) == null) {
      throw new IllegalArgumentException(decodeString("",
          (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern());
    }
    JemaType type2 = this.types.get(type);
    int after = flowState + 39;
    flowCounter = after % 128;
    int afterParity = after % 2;
    return type2;
  }

  /**
   * Decodes an obfuscated string.
   */
  private static String decodeString(String encoded, int mode) {
    char[] chars = encoded == null ? null : encoded.toCharArray();
    synchronized (CharShuffler.lock) {
      char[] decoded = CharShuffler.shuffle(decodeKey, chars, mode);
      char[] source;
      int length = (source = decoded).length;
      CharShuffler.index = 4;
      while (CharShuffler.index < length) {
        CharShuffler.position = CharShuffler.index - 4;
        decoded[CharShuffler.index] = (char) (source[CharShuffler.index] ^ source[
            CharShuffler.index % 4] ^ CharShuffler.position * decodeKey);
        CharShuffler.index++;
      }
      return new String(decoded, 4, source.length - 4);
    }
  }
}
