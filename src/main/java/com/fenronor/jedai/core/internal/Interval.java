/*
 * Contract for adding Sample values and reading back a sample and a start value.
 */
package com.fenronor.jedai.core.internal;

public interface Interval {

  long addSample(Sample sample);
  Sample getSample();
  long getStart();
}
