package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.service.ForegroundServiceManager;
import com.fenronor.jedai.core.service.JedAITask;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Named;

import kotlinx.coroutines.android.HandlerDispatcher;

/**
 * What the API component (core.api.JedAIApiComponent) draws from the core's graph: the objects
 * it hands on to JEMA, lambdas and reports. The component implementation reads each one on every
 * request.
 */
public interface JedAIApiDependencies {

    @Named("main")
    HandlerDispatcher mainHandlerDispatcher();

    @Named("background")
    HandlerDispatcher backgroundHandlerDispatcher();

    JedAIFeedbackCreator feedbackCreator();

    SystemTime systemTime();

    ISharedPreferencesFactory preferencesFactory();

    FenronorNetworkCallFactory networkCallFactory();

    ForegroundServiceManager foregroundServiceManager();

    JedAITask jedAITask();

    CpuStatsProvider cpuStatsProvider();

    DatabaseApi databaseApi();

    DatabaseHelper databaseHelper();

    ReportIDCreator reportIdCreator();

    DebugEventCollector debugEventCollector();
}
