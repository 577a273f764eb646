package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityEventRecorder implements Recorder {
    private static char[] substitutionTable;
    private static long xorKey;
    private static char tableWidth;
    // Branch counters updated throughout; their parity selects between equivalent paths.
    private static int flowCounter = 1;
    private static int flowIndex;

    private static final com.fenronor.jedai.core.logger.JedAILogger LOG;

    private final Context context;

    private final com.fenronor.jedai.core.common.SystemTime clock;
    private final com.fenronor.jedai.core.repository.location.LocationHistory locationHistory;
    private final com.fenronor.jedai.core.common.DeviceProperties deviceProperties;
    private final TransitionRegistry transitionRegistry;
    private final TaskRunner.Scheduler scheduler;
    private Listener recordListener = null;
    private final ActivityTransitionListener transitionListener = event -> {
        int zero = 2 % 2;
        int nep = flowCounter + 83;
        flowIndex = nep % 128;
        int parity = nep % 2;
        boolean enter = false;
        int activity;
        if (parity != 0) {
            activity = event.getActivityType();
            int transitionType = event.getTransitionType();
            int crash = 46 / 0;
            if (transitionType == 0) {
                enter = true;
            }
        } else {
            activity = event.getActivityType();
            if (event.getTransitionType() == 0) {
                enter = true;
            }
        }
        dispatchEvent(activity, enter, event.getElapsedRealTimeNanos());
        int next = flowCounter + 105;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            ((ActivityEventRecorder) null).superHashCode();
            throw null;
        }
    };

    static {
        initDecoder();
        LOG = com.fenronor.jedai.core.logger.JedAILogger.getLogger(decodeDigraphString(
                TextUtils.lastIndexOf("", '0', 0, 0) + 73,
                (byte) (View.MeasureSpec.getMode(0) + 5),
                "")
                .intern());
        int nep = flowCounter + 103;
        flowIndex = nep % 128;
        if (nep % 2 != 0) {
            int crash = 18 / 0;
        }
    }

    @Override
    public final void handle(Object listener) {
        int zero = 2 % 2;
        int nep = flowCounter + 117;
        flowIndex = nep % 128;
        int parity = nep % 2;
        setListener((Listener) listener);
        if (parity != 0) {
            ((ActivityEventRecorder) null).superHashCode();
            throw null;
        }
        int next = flowIndex + 119;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    @Inject
    public ActivityEventRecorder(Context context, SystemTime clock, LocationHistory locationHistory,
                                 DeviceProperties deviceProperties, TransitionRegistry transitionRegistry,
                                 TaskRunner.Scheduler scheduler) {
        this.context = context;
        this.clock = clock;
        this.locationHistory = locationHistory;
        this.deviceProperties = deviceProperties;
        this.transitionRegistry = transitionRegistry;
        this.scheduler = scheduler;
    }


    @Override
    public final String getTag() {
        int zero = 2 % 2;
        int nep = flowCounter + 35;
        flowIndex = nep % 128;
        String tag = decodeXorString("",
                nep % 2 != 0 ? 21770 << TextUtils.indexOf("", 'C', 0, 0) : TextUtils.indexOf("", '0', 0, 0) + 12414)
                .intern();
        int next = flowIndex + 101;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return tag;
    }

    @Override
    public final void start() {
        int zero = 2 % 2;
        if (recordListener == null) {
            int nep = flowCounter + 59;
            flowIndex = nep % 128;
            com.fenronor.jedai.core.logger.JedAILogger logger;
            String message;
            if (nep % 2 != 0) {
                logger = LOG;
                message = decodeDigraphString(100 / (ViewConfiguration.getLongPressTimeout() + 18),
                        (byte) (126 / Drawable.resolveOpacity(1, 0)),
                        "");
            } else {
                logger = LOG;
                message = decodeDigraphString((ViewConfiguration.getLongPressTimeout() >> 16) + 38,
                        (byte) (59 - Drawable.resolveOpacity(0, 0)),
                        "");
            }
            logger.warning(message.intern());
        }

        if (deviceProperties.isEnabled(context)) {

            registerTransitions();
        }
        int next = flowIndex + 43;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public final void stop() {
        int zero = 2 % 2;
        int nep = flowIndex + 67;
        flowCounter = nep % 128;
        int parity = nep % 2;
        if (deviceProperties.isEnabled(context)) {
            int next = flowCounter + 29;
            flowIndex = next % 128;
            int nextParity = next % 2;
            unregisterTransitions();
            if (nextParity != 0) {
                throw null;
            }
        }
    }

    private void setListener(Listener listener) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int nep = counter + 23;
        flowIndex = nep % 128;
        int parity = nep % 2;
        this.recordListener = listener;
        int next = counter + 123;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private void dispatchEvent(int activityType, boolean enter, long elapsedRealTimeNanos) {
        int zero = 2 % 2;
        int nep = flowCounter + 79;
        flowIndex = nep % 128;
        int parity = nep % 2;

        scheduler.schedule(() -> {
            int innerZero = 2 % 2;
            int nep2 = flowCounter + 39;
            flowIndex = nep2 % 128;
            int parity2 = nep2 % 2;
            logTransition(activityType, enter, elapsedRealTimeNanos);
            int nep3 = flowCounter + 107;
            flowIndex = nep3 % 128;
            if (nep3 % 2 != 0) {
                int crash = 21 / 0;
            }
        }, false);
        int next = flowCounter + 43;
        flowIndex = next % 128;
        int nextParity = next % 2;
    }

    private void registerTransitions() {
        int zero = 2 % 2;
        int nep = flowIndex + 69;
        flowCounter = nep % 128;
        if (nep % 2 == 0) {
            transitionRegistry.register(transitionListener);
            int crash = 34 / 0;
        } else {
            transitionRegistry.register(transitionListener);
        }
        int next = flowCounter + 27;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }



    private void unregisterTransitions() {
        int zero = 2 % 2;
        int nep = flowCounter + 63;
        flowIndex = nep % 128;
        int parity = nep % 2;
        transitionRegistry.unregister(transitionListener);
        int next = flowIndex + 123;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    private void logTransition(int activityType, boolean enter, long elapsedRealTimeNanos) {
        int zero = 2 % 2;
        com.fenronor.jedai.core.logger.JedAILogger logger = LOG;
        logger.fine(decodeDigraphString(31 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (byte) (92 - View.resolveSize(0, 0)),
                "")
                .intern());

        int resolvedType = ActivityTypeResolver.resolve(activityType);

        if (resolvedType == -1) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            logger.fine(decodeXorString("",
                    8942 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(),
                    activityType);
            return;
        }

        logger.fine(decodeDigraphString(TextUtils.getOffsetBefore("", 0) + 55,
                (byte) (123 - View.combineMeasuredStates(0, 0)),
                "")
                .intern(), ActivityEvent.activityToString(resolvedType), enter);
        Pair<Long, Location> latest = locationHistory.getLatest(null);
        if (latest != null) {
            int nep = flowCounter + 51;
            flowIndex = nep % 128;
            int parity = nep % 2;
            long timestamp = clock.currentTimeMillis();
            long locationTimestamp = latest.first;
            Location location = latest.second;
            logger.fine(decodeXorString("",
                    TextUtils.indexOf("", "", 0, 0) + 63853).intern(), location, locationTimestamp);
            if (enter) {
                int next = flowCounter + 55;
                flowIndex = next % 128;
                if (next % 2 != 0) {
                    notifyEnter(timestamp, locationTimestamp, location, getTag(),
                            1, activityType, elapsedRealTimeNanos);
                    return;
                }
                notifyEnter(timestamp, locationTimestamp, location, getTag(),
                        1, activityType, elapsedRealTimeNanos);
                return;
            }
            notifyExit(timestamp, locationTimestamp, location, getTag(),
                    1, activityType, elapsedRealTimeNanos);
            int next = flowCounter + 119;
            flowIndex = next % 128;
            if (next % 2 != 0) {
                int crash = 59 / 0;
            }
            return;
        }
        float complexToFloat = TypedValue.complexToFloat(0);
        logger.fine(decodeXorString("",
                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 54941).intern());
    }

    private void notifyEnter(long timestamp, long locationTimestamp, Location location,
                             String tag, int sourceType, int activityType, long elapsedRealTimeNanos) {
        int zero = 2 % 2;
        int nep = flowCounter + 93;
        flowIndex = nep % 128;
        int parity = nep % 2;
        LOG.fine(decodeXorString("",
                22877 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), timestamp,
                locationTimestamp, tag, 1, activityType, elapsedRealTimeNanos);
        Listener listener = this.recordListener;
        if (listener != null) {
            listener.onEnter(timestamp, locationTimestamp, location, tag, 1, activityType, elapsedRealTimeNanos);
        }
        int next = flowCounter + 103;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            int crash = 6 / 0;
        }
    }

    private void notifyExit(long timestamp, long locationTimestamp, Location location,
                            String tag, int sourceType, int activityType, long elapsedRealTimeNanos) {
        int zero = 2 % 2;
        int nep = flowCounter + 77;
        flowIndex = nep % 128;
        int parity = nep % 2;
        LOG.fine(decodeDigraphString(TextUtils.getOffsetAfter("", 0) + 114,
                (byte) (TextUtils.getCapsMode("", 0, 0) + 67),
                "")
                .intern(), timestamp,
                locationTimestamp, tag, 1, activityType, elapsedRealTimeNanos);
        Listener listener = this.recordListener;
        if (listener != null) {
            int inner = flowCounter + 95;
            flowIndex = inner % 128;
            int innerParity = inner % 2;
            listener.onExit(timestamp, locationTimestamp, location, tag, 1, activityType, elapsedRealTimeNanos);
        }
        int next = flowIndex + 7;
        flowCounter = next % 128;
        int nextParity = next % 2;
    }

    // Decodes a string by XOR with a position-dependent key.
    private static String decodeXorString(String encoded, int key) {
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (XorCipherState.lock) {
            XorCipherState.key = key;
            char[] output = new char[input.length];
            XorCipherState.index = 0;
            while (XorCipherState.index < input.length) {
                output[XorCipherState.index] = (char) (int) (input[XorCipherState.index]
                        ^ XorCipherState.index * XorCipherState.key ^ xorKey);
                XorCipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    // Decodes a string pair by pair through the substitution table, then XORs every char.
    private static String decodeDigraphString(int length, byte offset, String encoded) {
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (DigraphCipherState.lock) {
            char[] table = substitutionTable;
            char width = tableWidth;
            char[] output = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                output[pairedLength] = (char) (input[pairedLength] - offset);
            } else {
                pairedLength = length;
            }
            int position = 0;
            if (pairedLength > 1) {
                DigraphCipherState.index = 0;
                while (DigraphCipherState.index < pairedLength) {
                    DigraphCipherState.first = input[DigraphCipherState.index];
                    DigraphCipherState.second = input[DigraphCipherState.index + 1];
                    if (DigraphCipherState.first == DigraphCipherState.second) {
                        output[DigraphCipherState.index] = (char) (DigraphCipherState.first - offset);
                        output[DigraphCipherState.index + 1] = (char) (DigraphCipherState.second - offset);
                    } else {
                        DigraphCipherState.firstRow = DigraphCipherState.first / width;
                        DigraphCipherState.firstColumn = DigraphCipherState.first % width;
                        DigraphCipherState.secondRow = DigraphCipherState.second / width;
                        DigraphCipherState.secondColumn = DigraphCipherState.second % width;
                        if (DigraphCipherState.firstColumn == DigraphCipherState.secondColumn) {
                            DigraphCipherState.firstRow = (DigraphCipherState.firstRow + width - 1) % width;
                            DigraphCipherState.secondRow = (DigraphCipherState.secondRow + width - 1) % width;
                            int firstCell = DigraphCipherState.firstRow * width + DigraphCipherState.firstColumn;
                            int secondCell = DigraphCipherState.secondRow * width + DigraphCipherState.secondColumn;
                            output[DigraphCipherState.index] = table[firstCell];
                            output[DigraphCipherState.index + 1] = table[secondCell];
                        } else if (DigraphCipherState.firstRow == DigraphCipherState.secondRow) {
                            DigraphCipherState.firstColumn = (DigraphCipherState.firstColumn + width - 1) % width;
                            DigraphCipherState.secondColumn = (DigraphCipherState.secondColumn + width - 1) % width;
                            int firstCell = DigraphCipherState.firstRow * width + DigraphCipherState.firstColumn;
                            int secondCell = DigraphCipherState.secondRow * width + DigraphCipherState.secondColumn;
                            output[DigraphCipherState.index] = table[firstCell];
                            output[DigraphCipherState.index + 1] = table[secondCell];
                        } else {
                            int firstCell = DigraphCipherState.firstRow * width + DigraphCipherState.secondColumn;
                            int secondCell = DigraphCipherState.secondRow * width + DigraphCipherState.firstColumn;
                            output[DigraphCipherState.index] = table[firstCell];
                            output[DigraphCipherState.index + 1] = table[secondCell];
                        }
                    }
                    DigraphCipherState.index += 2;
                }
            }
            for (; position < length; position++) {
                output[position] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    static void initDecoder() {
        xorKey = -2747959534690469546L;
        substitutionTable = new char[]{};
        tableWidth = '\u0007';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
