package com.fenronor.jedai.core.reporter;

/**
 * Provides {@link IReportFactory} instances.
 */
public interface IScheduledReportsInventory
{
    IReportFactory get(String id);

    String getName();
}
