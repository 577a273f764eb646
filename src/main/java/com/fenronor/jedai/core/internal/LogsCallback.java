/*
 * Callback that receives a list of PlaceVisitModel logs in one call.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface LogsCallback
{

  void onLogs(List<PlaceVisitModel> logs);
}
