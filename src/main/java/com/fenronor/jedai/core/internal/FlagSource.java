/*
 * Contract for a single on/off check, together with a shared two-entry IDS array of longs.
 */
package com.fenronor.jedai.core.internal;

public interface FlagSource {

  long[] IDS = {
                  1,
                  2
  };
  boolean isEnabled();

}
