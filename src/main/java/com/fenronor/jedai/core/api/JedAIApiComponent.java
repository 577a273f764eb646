/*
 * Dagger component that builds the SDK's core object graph from the alarm, API and storage modules
 * plus an external dependencies interface. Its builder takes the main-thread handler and the
 * context as bound instances, along with the dependencies object, and all of them must be supplied
 * before build is called. The finished graph fills injected fields on the thread-safe API wrapper
 * and on the transition receiver. It also exposes getters for shared services such as the database
 * helpers, preferences, network calls, the time source and two handler dispatchers.
 */
package com.fenronor.jedai.core.api;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.internal.AlarmServiceModule;
import com.fenronor.jedai.core.internal.ApiModule;
import com.fenronor.jedai.core.internal.InternalMsDataSource;
import com.fenronor.jedai.core.internal.JedAIApiDependencies;
import com.fenronor.jedai.core.internal.StorageModule;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.service.ForegroundServiceManager;
import com.fenronor.jedai.core.service.JedAITask;
import com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;

import kotlinx.coroutines.android.HandlerDispatcher;

@Component(dependencies = JedAIApiDependencies.class, modules = {AlarmServiceModule.class, ApiModule.class, StorageModule.class})
public interface JedAIApiComponent {

    @Component.Builder
    interface Builder {

        /**
         * Bound under the name main so it can be told apart from any other Handler in the graph;
         * consumers must request it with the same qualifier.
         */
        @BindsInstance
        Builder mainHandler(@Named("main") Handler mainHandler);

        @BindsInstance
        Builder context(Context context);

        /**
         * Supplies objects the modules cannot build themselves; Dagger requires a component
         * dependency to be set before build.
         */
        Builder dependencies(JedAIApiDependencies jedAIApiDependencies);

        JedAIApiComponent build();
    }

    void inject(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe);

    // Fills the transition receiver's @Inject handler.
    void inject(TransitionBroadcastReceiver transitionBroadcastReceiver);

    InternalMsDataSource provideInternalMsDataSource();

    JedAIApiInternal providesJedAiApiInternal();

    DatabaseApi provideJedaiDatabaseHelper();

    DatabaseHelper provideJedaiDatabaseOpenHelper();

    Context providesContext();

    // The main and background dispatchers share one type, so only the name qualifier decides which
    // binding is returned.
    @Named("main")
    HandlerDispatcher provideMainHandlerDispatcher();

    @Named("background")
    HandlerDispatcher provideBackgroundHandlerDispatcher();

    ISharedPreferencesFactory providesPreferencesFactory();

    FenronorNetworkCallFactory provideNetworkCallFactory();

    SystemTime providesSystemTime();

    DeviceProperties providesDeviceProperties();

    ForegroundServiceManager providesForegroundServiceManager();

    CpuStatsProvider providesCpuStatsProvider();

    DebugEventCollector provideDebugEventCollector();

    MetaDataGenerator provideMetaDataGenerator();

    JedAITask providesJedAITask();

    JedAIFeedbackCreator providesFeedbackCreator();
}
