/*
 * Obtains a logger for the class once, when the class is first initialised, and exposes an
 * injectable no-argument constructor.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;

public class LoggedHelper {

  static {
    com.fenronor.jedai.core.logger.JedAILogger.getLogger(LoggedHelper.class);
  }

  @Inject
  public LoggedHelper() {
  }

}
