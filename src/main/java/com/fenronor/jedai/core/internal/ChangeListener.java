/*
 * Single-method callback that receives a ChangeEvent from whatever code it is registered with.
 */
package com.fenronor.jedai.core.internal;

public abstract interface ChangeListener
{
  public abstract void onChange(JedAISDKConfig$FenronorDefaultConfig$Report$Debug$Historical$Companion.ChangeEvent event);
}
