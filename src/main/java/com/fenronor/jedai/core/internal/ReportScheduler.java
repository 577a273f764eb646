/*
 * Lifecycle contract for scheduled reports: start and stop scheduling, query isScheduled, clear
 * all or by report type, flush, and send. Overloads take a report factory, an inventory, a name or
 * a required flag, and two of them can throw IOException.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;

import java.io.IOException;

public interface ReportScheduler {


    boolean isScheduled();

    void clear();

    void clear(String reportType);

    void flush();

    void start();

    void stop();

    void stop(IReportFactory reportFactory) throws IOException;

    void stop(String name);

    void send();

    void send(IReportFactory reportFactory, boolean required) throws IOException;

    void send(IScheduledReportsInventory scheduledReportsInventory);

    void send(boolean required);
}
