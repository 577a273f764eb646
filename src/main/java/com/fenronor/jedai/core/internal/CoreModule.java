/*
 * Dagger module that binds the SDK's interfaces to their implementations and supplies platform
 * objects: the API instance, system services fetched from the Context, a dedicated handler thread
 * with its Handler, and a data source chosen by the playback configuration. Most providers return
 * their injected parameter unchanged, so changing a binding means changing that parameter's type
 * here. Providers marked @Singleton run at most once per component, which matters for the thread
 * that provideManagerHandler starts. The static counters are shared by all providers, and
 * decodeString serialises on CharShuffler.LOCK.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import kotlinx.coroutines.android.HandlerDispatcher;

/**
 * Core module
 */
@Module
public final class CoreModule {
    /**
     * Static counters shared by every provider in this module; each update reduces a non-negative
     * sum modulo 128, so both stay within 0 to 127.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Key that decodeString uses both for the CharShuffler pass and for the per-character XOR.
     */
    private static long decodeKey = -8803783553418893693L;

    @Provides
    final JedAIApiInternal provideApi(){
        // Delegates to getInstance instead of constructing; this provider is not scoped, so it
        // runs on every request.
        return JedAIApiWrapperThreadSafe.getInstance();
    }

    @Provides
    final ApiKeySource provideApiKey(final ApiKeySourceImpl senderIdMatcher){
        return senderIdMatcher;
    }

    @Provides
    public final HandlerDispatcher provideDispatcher(@Named("background") final HandlerDispatcher handlerDispatcher){
        return handlerDispatcher;
    }

    @Provides
    public final IScheduledReportsInventory provideInventory(final ScheduledReportsInventory getScheduledReportInventory){
        return getScheduledReportInventory;
    }

    /**
     * Qualified binding: only injection points that name PersonalManualPoiRepository receive this
     * implementation.
     */
    @Provides
    @Named("PersonalManualPoiRepository")
    final ManualPoiRepository provideRepository(final PersonalManualPoiRepository getCategoryManualPoiRepository){
        return getCategoryManualPoiRepository;
    }

    @Provides
    @Singleton
    public final TripExporter provideTripExporter(Context context) {
        return new TripExporter(context);
    }

    @Provides
    @Singleton
    public final TripDataSource provideTripDataSource(DatabaseStore databaseStore) {
        // Exposes the injected DatabaseStore under the TripDataSource interface, and @Singleton
        // caches that one reference.
        return databaseStore;
    }

    @Provides
    @Singleton
    public final TripProvider provideTripProvider(TripAnalyzer tripAnalyzer) {
        return tripAnalyzer;
    }

    @Provides
    @Singleton
    public final LocationManager provideLocationManager(Context context) {
        int i = stateA + 91;
        stateB = i % 128;
        // The service name comes from decodeString. getSystemService returns Object, so the cast
        // throws ClassCastException if the name selects a service of another type.
        return (LocationManager) context.getSystemService(decodeString("", i % 2 == 0 ? ViewConfiguration.getPressedStateDuration() - 78 : 1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
    }

    @Provides
    @Singleton
    public final SensorManager provideSensorManager(Context context) {
        int i = stateB + 59;
        stateA = i % 128;
        SensorManager sensorManager = (SensorManager) context.getSystemService(decodeString("", i % 2 != 0 ? ViewConfiguration.getTapTimeout() + 21 : (ViewConfiguration.getTapTimeout() >> 16) + 1).intern());
        int i1 = stateB + 71;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return sensorManager;
    }

    @Provides
    @Singleton
    @Named("manager")
    public final HandlerThread provideManagerThread() {
        // The thread is only created here. provideManagerHandler starts it.
        HandlerThread handlerThread = new HandlerThread(decodeString("", KeyEvent.normalizeMetaState(0) + 1).intern());
        int i = stateB + 13;
        stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return handlerThread;
    }

    @Provides
    @Singleton
    @Named("manager")
    public final Handler provideManagerHandler(@Named("manager") HandlerThread thread) {
        // start must come before getLooper, because HandlerThread.getLooper returns null for a
        // thread that is not alive and otherwise waits until the looper is ready. Both providers
        // are singletons, so the thread is started once; a second start would throw
        // IllegalThreadStateException.
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        stateA = (stateB + 85) % 128;
        return handler;
    }

    @Provides
    @Singleton
    public final DataSource provideSet(PlaybackConfig config, Lazy<LiveDataSource> realRecorder, Lazy<PlaybackDataSource> playbackSet) {
        int i = stateA + 75;
        stateB = i % 128;
        if (i % 2 == 0) {
            config.isPlaybackMode();
            throw null;
        }
        if (config.isPlaybackMode()) {
            int i1 = stateB + 39;
            stateA = i1 % 128;
            if (i1 % 2 != 0) {
                playbackSet.get();
                throw null;
            }
            DataSource playSet = playbackSet.get();
            int i2 = stateB + 43;
            stateA = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return playSet;
        }
        // Outside playback mode the live recorder is returned.
        return realRecorder.get();
    }

    @Provides
    @Singleton
    public final ActivityTransitionHandler2 provideActivityTransitionHandler(Context context) {
        ActivityTransitionHandler2 handler = new ActivityTransitionHandler2(context);
        int i = stateA + 43;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return handler;
    }

    @Provides
    @Singleton
    public final ReportUrlConfig provideUsageReportUrl(ReportUrlConfigImpl urlBuilder) {
        int i = stateA + 37;
        int i1 = i % 128;
        stateB = i1;
        if (i % 2 == 0) {
            throw null;
        }
        i1 += 27;
        stateA = i1 % 128;
        return urlBuilder;
    }

    @Provides
    @Singleton
    public final ContextFactory provideContextFactory(ContextFactoryImpl factory) {
        int i = stateA + 3;
        int i1 = stateB = i % 128;
        stateA = (i1 + 31) % 128;
        return factory;
    }

    @Provides
    @Singleton
    public final AppEnablement provideEnabledByApp(AppEnablementImpl enabledByApp) {
        int i = stateA + 41;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        stateB = (stateA + 85) % 128;
        return enabledByApp;
    }

    @Provides
    @Singleton
    public final DetectionHolderH provideDetectionHolder(Dependencies dependencies) {
        // Builds DetectionHolderH directly from the dependencies here instead of through its
        // @Inject constructor.
        DetectionHolderH holder = new DetectionHolderH(dependencies);
        int i = stateA + 57;
        stateB = i % 128;
        if (i % 2 == 0) {
            int unused = 92 / 0;
        }
        return holder;
    }

    @Provides
    @Singleton
    public final ErrorDialogProvider provideErrorDialog(ErrorDialogProviderImpl dialog) {
        int i = stateB + 65;
        stateA = i % 128;
        if (i % 2 != 0) {
            int unused = 99 / 0;
        }
        return dialog;
    }

    @Provides
    @Singleton
    public final ApkVersionProvider provideApkVersion(ApkVersionProviderImpl notifications) {
        int i = stateA + 59;
        stateB = i % 128;
        int i1 = stateA + 105;
        stateB = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return notifications;
    }

    /**
     * Converts s to chars (a null s gives a null array) and lets CharShuffler.shuffle transform
     * them with decodeKey and offset. It then XORs each char from index 4 onward with the char at
     * index mod 4 and with (index − 4) × decodeKey, cut down to a char, and drops the first four
     * chars from the result. For example, with a 6-char shuffled array, index 4 mixes with char 0
     * and 0 × key, index 5 mixes with char 1 and 1 × key, and two chars are returned.
     */
    private static String decodeString(String s, int offset){
        char[] str = s == null ? null : s.toCharArray();
        // The loop index and offset live in static CharShuffler fields, so the whole pass must
        // hold CharShuffler.LOCK or concurrent calls would overwrite each other's position.
        synchronized (CharShuffler.LOCK) {
            char[] decryptedString = CharShuffler.shuffle(decodeKey, str, offset);
            CharShuffler.shuffleIndex = 4;
            while (CharShuffler.shuffleIndex < decryptedString.length) {
                CharShuffler.offset = CharShuffler.shuffleIndex - 4;
                decryptedString[CharShuffler.shuffleIndex] = (char) (decryptedString[CharShuffler.shuffleIndex] ^ decryptedString[CharShuffler.shuffleIndex % 4] ^ CharShuffler.offset * decodeKey);
                ++CharShuffler.shuffleIndex;
            }
            return new String(decryptedString, 4, decryptedString.length - 4);
        }
    }
}
