package com.fenronor.jedai.core.internal;

import android.content.Context;

/**
 * Holds the external user id that the host app sets (JedAI.setExternalUserId); ReportIDCreator reports
 * it as the user id when the privacy mode is not anonymized.
 */
public interface updateVisitedPoi {

    String getVersion(Context context);
}
