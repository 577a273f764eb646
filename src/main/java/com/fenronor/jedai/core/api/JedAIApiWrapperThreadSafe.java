package com.fenronor.jedai.core.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.ComponentBuilder;
import com.fenronor.jedai.core.internal.ComponentFactory;
import com.fenronor.jedai.core.internal.CharMixer;
import com.fenronor.jedai.core.internal.CoreApi;
import com.fenronor.jedai.core.internal.Decryptor;
import com.fenronor.jedai.core.internal.ErrorReporter;
import com.fenronor.jedai.core.internal.JedAIApiService;
import com.fenronor.jedai.core.internal.ListenerRegistry;
import com.fenronor.jedai.core.internal.Logger;
import com.fenronor.jedai.core.internal.LoggerFactory;
import com.fenronor.jedai.core.internal.LooperHolder;
import com.fenronor.jedai.core.internal.PrefsWriter;
import com.fenronor.jedai.core.internal.ServiceStarter;

import dagger.Lazy;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class JedAIApiWrapperThreadSafe implements JedAIApiService {

    private static int charOffset = 87;
    private static final Logger logger;
    private static JedAIApiWrapperThreadSafe instance;
    private final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private final HandlerThread handlerThread = new HandlerThread(decode(10, 5, true, 184, "").intern());
    public final Handler handler;
    @Inject public Lazy<CoreApi> core;
    public ComponentFactory factory;
    ErrorReporter errorReporter;

    static {
        String name = decode(5, 4, false, 169, "").intern();
        if (LoggerFactory.instance == null) {
            LoggerFactory.instance = new LoggerFactory();
        }
        logger = LoggerFactory.instance.getLogger(name);
    }

    public synchronized static JedAIApiWrapperThreadSafe getInstance(Context context) {
        if (instance != null) { return instance; }
        instance = new JedAIApiWrapperThreadSafe(context);
        return instance;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    @SuppressWarnings("SameParameterValue")
    private static String decode(int count, int smallRotate, boolean swap, int key, String str) {
        char[] array = str.toCharArray();
        char[] a = new char[count];
        for (int i = 0; i < count; i++) {
            a[i] += array[i];
            a[i] += key;
            a[i] -= charOffset;
        }
        if (smallRotate > 0) {
            char[] tmp = new char[count];
            System.arraycopy(a, 0, tmp, 0, count);
            int firstPart = count - smallRotate;
            System.arraycopy(tmp, 0, a, firstPart, smallRotate);
            System.arraycopy(tmp, smallRotate, a, 0, firstPart);
        }
        if (swap) {
            char[] reversed = new char[count];
            for (int i = 0; i < count; i++) {
                reversed[i] = a[count - i - 1];
            }
            a = reversed;
        }
        return new String(a);
    }

    private JedAIApiWrapperThreadSafe(final Context context) {
        handlerThread.start();
        Looper looper = LooperHolder.looper = handlerThread.getLooper();
        handler = new Handler(looper);
        final JedAIApiWrapperThreadSafe self = this;
        handler.post(new Runnable() {
            private static final long SEED = -4640977368640048083L;
            // Encoded characters of the value passed to the decryptor
            private final char[] encoded = {};

            @Override
            public final void run() {
                try {
                    factory = ComponentBuilder.builder()
                            .context(context)
                            .handler(handler)
                            .listenerRegistry(listenerRegistry)
                            .build();
                    errorReporter = factory.errorReporter();

                    new ServiceStarter.Builder().context(context)
                            .handler(handler)
                            .componentFactory(factory)
                            .build()
                            .inject(self);
                    final Decryptor decryptor = factory.decryptor();
                    final char[] decoded = new char[22];
                    for (int i = 0; i < 22; i++) {
                        decoded[i] = (char) (encoded[i] ^ i * SEED ^ 0x755BL);
                    }
                    final String value = decryptor.decrypt(new String(decoded).intern());
                    PrefsWriter.write(context, value);
                } catch (final Throwable e) {
                    if (errorReporter != null) {
                        errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    core.get().start();
                } catch (final Throwable e) {
                    errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                }
            }
        });
    }

    @Override
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    core.get().stop();
                } catch (final Throwable e) {
                    errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                }
            }
        });
    }

    @Override
    public void registerEvents(final JedAIEventListener eventListener, final EventConfig eventConfig) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    listenerRegistry.listeners.put(eventListener, eventConfig);
                } catch (final Throwable e) {
                    errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                }
            }
        });
    }

    @Override
    public void unregisterEvents(final JedAIEventListener eventListener) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    listenerRegistry.listeners.remove(eventListener);
                } catch (final Throwable e) {
                    errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                }
            }
        });
    }

    @Override
    public DevTools getDevTools() {
        return core.get().getDevTools();
    }

    @Override
    public List<Poi> getPoiList() {
        final FutureTask<List<Poi>> future = new FutureTask<>(new Callable<List<Poi>>() {
            @Override
            public List<Poi> call() throws Exception {
                List<Poi> result = null;
                try {
                    result = core.get().getPoiList();
                } catch (final Throwable e) {
                    errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                }
                return result;
            }
        });
        handler.post(future);
        List<Poi> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            errorReporter.report(e, CrashReportFactory.Severity.ERROR);
        }
        return result;
    }

    @Override
    public boolean refreshPoiDB(final JedAIApi.Callback callback) {
        final FutureTask<Boolean> future = new FutureTask<>(new Callable<Boolean>() {
            private static final long MASK = -1057893150673007745L;

            @Override
            public Boolean call() throws Exception {
                Boolean result = null;
                try {
                    boolean res = core.get().refreshPoiDB(callback);
                    if (res) {
                        String message = decodeMessage('\u3c16', -690470616, "", "", "").intern();
                        Object[] args = new Object[0];
                        if (JedAILogLevel.INFO.ordinal() >= logger.config.level.ordinal()) {
                            Log.println(Log.INFO, logger.tag, String.format(Locale.ENGLISH, message, args));
                        }
                    } else {
                        String message = decodeMessage('\uee58', 0, "", "", "").intern();
                        Object[] args = new Object[0];
                        if (JedAILogLevel.INFO.ordinal() >= logger.config.level.ordinal()) {
                            Log.println(Log.INFO, logger.tag, String.format(Locale.ENGLISH, message, args));
                        }
                    }
                    result = res;
                } catch (final Throwable e) {
                    errorReporter.report(e, CrashReportFactory.Severity.ERROR);
                }
                return result;
            }

            // Decodes an obfuscated log message using a four-char rolling state.
            private String decodeMessage(char seedChar, int increment, String input, String counterChars, String stateChars) {
                char[] stateSource = stateChars.toCharArray();
                char[] counterSource = counterChars.toCharArray();
                char[] inputChars = input.toCharArray();
                char[] state = stateSource.clone();
                char[] counters = counterSource.clone();
                state[0] = (char) (seedChar ^ state[0]);
                counters[2] += (char) increment;
                int length = inputChars.length;
                char[] output = new char[length];
                for (int i = 0; i < length; i++) {
                    CharMixer.mix(state, counters, i);
                    output[i] = (char) (inputChars[i] ^ state[(i + 3) % 4] ^ MASK);
                }
                return new String(output);
            }
        });
        handler.post(future);
        boolean result = false;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            errorReporter.report(e, CrashReportFactory.Severity.ERROR);
        }
        return result;
    }

    @Override
    public void updateAssociatedPoi(final long poiID, final Poi poi) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                core.get().updateAssociatedPoi(poiID, poi);
            }
        });
    }

    @Override
    public String getVersion() {
        return core.get().getVersion();
    }

    @Override
    public SQLiteDatabase getJedAIDb() {
        return core.get().getJedAIDb();
    }
}
