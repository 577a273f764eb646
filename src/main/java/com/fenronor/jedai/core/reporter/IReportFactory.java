package com.fenronor.jedai.core.reporter;

import java.io.IOException;

/**
 * Generates a {@link Report}.
 */
public interface IReportFactory {
    Report generate() throws IOException;

    String getId();
}
