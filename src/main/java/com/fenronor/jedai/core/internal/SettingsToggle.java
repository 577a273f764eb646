/*
 * Maps the boolean from SettingsSource.isEnabled onto ToggleState.Mode, reading it afresh on each
 * getState call.
 */
package com.fenronor.jedai.core.internal;

public final class SettingsToggle
    implements ToggleState {
  private final SettingsSource settingsSource;

  public SettingsToggle(SettingsSource settingsSource) {
    this.settingsSource = settingsSource;
  }

  @Override
  public ToggleState.Mode getState() {
    // true gives ENABLED and false gives DISABLED; no other mode is returned.
    return settingsSource.isEnabled()
      ? ToggleState.Mode.ENABLED
      : ToggleState.Mode.DISABLED;
  }
}
