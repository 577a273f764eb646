package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.config.JedAISDKConfig;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HomeClusterData {
    private static char gridSize;
    private static int flowCounter = 1;
    private static char[] charTable;
    private static final com.fenronor.jedai.core.logger.JedAILogger log;
    private static int flowState;
    private static final TraceSender traceSender;
    private final ExceptionUploader uploader;
    private final Context context;
    private final com.fenronor.jedai.core.common.DeviceProperties deviceProperties;
    private final Cluster cluster;
    private final LocationSettingsChecker settings;
    private final com.fenronor.jedai.core.debug_report.DebugEventCollector eventCollector;

    static {
        initTables();
        log = com.fenronor.jedai.core.logger.JedAILogger.getLogger(HomeClusterData.class);
        int length = 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        float complexToFloat = TypedValue.complexToFloat(0);
        String tag = decode(length, (byte) (96 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                "").intern();
        if (TraceSenderRegistry.instance == null) {
            TraceSenderRegistry.instance = new TraceSenderRegistry();
            int i1 = flowCounter + 115;
            flowState = i1 % 128;
            if (i1 % 2 == 0) {
                int i2 = 2 % 2;
            }
        }
        traceSender = TraceSenderRegistry.instance.getSender(tag);
        int i1 = flowCounter + 95;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }

    @Inject
    public HomeClusterData(
            Context context,
            ExceptionUploader exceptionUploader,
            LocationSettingsChecker locationServicesSettingsChecker,
            com.fenronor.jedai.core.common.DeviceProperties deviceProperties,
            Cluster cluster,
            com.fenronor.jedai.core.debug_report.DebugEventCollector eventCollector) {
        uploader = exceptionUploader;
        this.context = context;
        this.deviceProperties = deviceProperties;
        this.uploader.flush();
        this.cluster = cluster;
        this.settings = locationServicesSettingsChecker;
        this.eventCollector = eventCollector;
    }

    public final void logFailure(Throwable th) {
        int i = 2 % 2;
        int i1 = flowState + 79;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        log.error(th,
                decode(KeyEvent.keyCodeFromString("") + 20, (byte) (TextUtils.getCapsMode("", 0, 0) + 64),
                "").intern());
        traceSender.send(Log.getStackTraceString(th));
        eventCollector.onCountableEvent(decode((android.os.Process.myTid() >> 22) + 23,
                (byte) (72 - KeyEvent.getDeadChar(0, 0)),
                "")
                .intern());
        report(th, ClusteringAlgorithm.Category.FAILURE, false);
        int i3 = flowCounter + 117;
        flowState = i3 % 128;
        int i4 = i3 % 2;
    }

    public final void logError(Throwable th, ClusteringAlgorithm.Category category) {
        int i = 2 % 2;
        int i1 = flowCounter + 119;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        com.fenronor.jedai.core.logger.JedAILogger logger = log;
        logger.error(th,
                decode(42 - TextUtils.lastIndexOf("", '0', 0), (byte) (View.MeasureSpec.getSize(0) + 67),
                "")
                .intern(), category);
        traceSender.send(Log.getStackTraceString(th));
        logger.error(decode(25 - View.MeasureSpec.getMode(0), (byte) (67 - TextUtils.indexOf("", '0', 0, 0)),
                "")
                .intern(), Boolean.valueOf(shouldSendReport()));
        eventCollector.onCountableEvent(decode(AndroidCharacter.getMirror('0') - 27,
                (byte) (26 - TextUtils.getOffsetBefore("", 0)),
                "")
                .intern());
        if (shouldSendReport()) {
            report(th, category, true);
            uploader.flush();
        }
        int i3 = flowState + 119;
        flowCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 39 / 0;
        }
    }

    private void report(Throwable th, ClusteringAlgorithm.Category category, boolean fromLogError) {
        int i = 2 % 2;
        ClusteringAlgorithm algorithm = new ClusteringAlgorithm(context, settings, deviceProperties);
        algorithm.setError(th, category, fromLogError);
        try {
            uploader.upload(algorithm, false);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int i1 = flowCounter + 71;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }

    private boolean shouldSendReport() {
        int i = 2 % 2;
        JedAISDKConfig.FenronorDefaultConfig.Report.ErrorReport errorReport = cluster.getConfig()
                .getFenronorDefaultConfig().getReport().getErrorReport();
        boolean active = errorReport.getActive();
        boolean send = false;
        if (active) {
            int i1 = HomeClusterData.flowState + 87;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            LocationSettingsChecker settings = this.settings;
            int percentage = errorReport.getPercentage();
            String tag = decode(1 - (KeyEvent.getMaxKeyCode() >> 16),
                    (byte) (5 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), "").intern();
            if (LocationSettingsChecker.percentileOf(settings.reportTags.getReportTag(tag)) < percentage) {
                int state = HomeClusterData.flowState;
                int i3 = state + 39;
                flowCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    state += 77;
                    flowCounter = state % 128;
                    if (state % 2 != 0) {
                        send = true;
                    }
                }
            }
        }
        return send;
    }

    // Decodes an obfuscated string by substituting character pairs through a square table.
    private static String decode(int length, byte shift, String encoded) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (PairCipherState.lock) {
            char[] table = HomeClusterData.charTable;
            char width = HomeClusterData.gridSize;
            char[] output = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char) (chars[pairEnd] - shift);
            } else {
                pairEnd = length;
            }
            int i2 = 0;
            if (pairEnd > 1) {
                PairCipherState.index = 0;
                while (PairCipherState.index < pairEnd) {
                    PairCipherState.first = chars[PairCipherState.index];
                    PairCipherState.second = chars[PairCipherState.index + 1];
                    if (PairCipherState.first == PairCipherState.second) {
                        output[PairCipherState.index] = (char) (PairCipherState.first - shift);
                        output[PairCipherState.index + 1] = (char) (PairCipherState.second - shift);
                    } else {
                        PairCipherState.firstRow = PairCipherState.first / width;
                        PairCipherState.firstColumn = PairCipherState.first % width;
                        PairCipherState.secondRow = PairCipherState.second / width;
                        PairCipherState.secondColumn = PairCipherState.second % width;
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = (PairCipherState.firstRow + width - 1) % width;
                            PairCipherState.secondRow = (PairCipherState.secondRow + width - 1) % width;
                            int i3 = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int i4 = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            output[PairCipherState.index] = table[i3];
                            output[PairCipherState.index + 1] = table[i4];
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = (PairCipherState.firstColumn + width - 1) % width;
                            PairCipherState.secondColumn = (PairCipherState.secondColumn + width - 1) % width;
                            int i3 = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int i4 = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            output[PairCipherState.index] = table[i3];
                            output[PairCipherState.index + 1] = table[i4];
                        } else {
                            int i3 = PairCipherState.firstRow * width + PairCipherState.secondColumn;
                            int i4 = PairCipherState.secondRow * width + PairCipherState.firstColumn;
                            output[PairCipherState.index] = table[i3];
                            output[PairCipherState.index + 1] = table[i4];
                        }
                    }
                    PairCipherState.index += 2;
                }
            }
            for (; i2 < length; i2++) {
                output[i2] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    static void initTables() {
        charTable = new char[]{};
        gridSize = '\u0006';
    }
}
