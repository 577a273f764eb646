/*
 * Stateless class with an empty injectable constructor, so Dagger can create it without any other
 * bindings.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

public final class WeekdayOnset {
  @Inject
  public WeekdayOnset() {
  }
}
