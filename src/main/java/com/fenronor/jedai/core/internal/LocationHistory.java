/*
 * Contract for wrapping a HistoryStream: it takes the stream to wrap and returns the wrapper.
 */
package com.fenronor.jedai.core.internal;

public interface LocationHistory {
    HistoryStream wrap(HistoryStream outputStream);
}
