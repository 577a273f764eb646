/*
 * Callback that receives a MicrosegmentsSnapshotReportHandler; its single method allows a lambda.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler;

public interface MicrosegmentsHandlerConsumer {
    void handle(MicrosegmentsSnapshotReportHandler reportHandler);
}
