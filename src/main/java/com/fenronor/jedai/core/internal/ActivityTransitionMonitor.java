/*
 * Registers the app for Google Play services activity-transition updates and later removes that
 * registration, with transitions delivered as broadcasts to TransitionBroadcastReceiver. The
 * constructor builds one ENTER and one EXIT transition for each of six activity types. start
 * passes that list to an ActivityRecognition client and keeps the client and its PendingIntent in
 * the injected TransitionRegistry, which stop later reads to unregister. start and stop each act
 * only after the MonitorBase method of the same name returns true, and they add and remove the
 * CallHolder's task call in the registry's calls list. isAvailable needs the device to be both
 * supported and allowed.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTransitionMonitor extends MonitorBase {
    /**
     * Static counters stepped modulo 128 by start, stop, isAvailable, getDescription and decode;
     * being static, they are shared by all instances.
     */
    private static int flowIndex;
    private static char[] cipherTable;
    private static final JedAILogger logger;
    private static int flowState;
    /**
     * Six activity types; with an ENTER and an EXIT transition for each, the constructor produces
     * twelve transitions.
     */
    private final int[] activityTypes = {DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE,
            DetectedActivity.ON_FOOT, DetectedActivity.STILL, DetectedActivity.WALKING, DetectedActivity.RUNNING};
    /**
     * Filled once by the constructor and sent unchanged with every start request.
     */
    private final List<ActivityTransition> transitions = new ArrayList<>();
    private final Context context;
    private final DeviceProperties deviceProperties;
    /**
     * State shared between start and stop: the ActivityRecognition client, the PendingIntent and
     * the list of calls.
     */
    private final TransitionRegistry registry;
    /**
     * Source of the task call that is added to the registry on start and removed on stop.
     */
    private final CallHolder callHolder;

    static {
        flowState = 1;
        // Runs before the logger is created and before any instance method can call decode, which
        // reads cipherTable.
        initCipherTable();
        logger = JedAILogger.getLogger(ActivityTransitionMonitor.class.getName());
        int step = flowIndex + 49;
        flowState = step % 128;
        int parity = step % 2;
    }

    @Inject
    public ActivityTransitionMonitor(Context context, DeviceProperties deviceProperties, TransitionRegistry registry,
            CallHolder callHolder) {
        this.context = context;
        this.deviceProperties = deviceProperties;
        this.registry = registry;
        this.callHolder = callHolder;
        int count = activityTypes.length;
        for (int index = 0; index < count; index++) {
            int type = activityTypes[index];
            // Order is per type, ENTER before EXIT: IN_VEHICLE ENTER, IN_VEHICLE EXIT, ON_BICYCLE
            // ENTER, and so on.
            transitions.add(new ActivityTransition.Builder().setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
            transitions.add(new ActivityTransition.Builder().setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());
        }
    }

    @Override
    public final boolean start(ConnectionStatus connectionStatus) {
        int step = flowState + 13;
        flowIndex = step % 128;
        int parity = step % 2;
        boolean started = super.start(connectionStatus);
        boolean result = false;
        // When MonitorBase.start returns false, no client, intent or call is registered.
        if ((!started ? 1 : 0) != 0) {
            int skipStep = flowState + 103;
            flowIndex = skipStep % 128;
            return (skipStep % 2 != 0 ? 57 : 97) == 57 ? true : result;
        }
        TransitionRegistry target = registry;
        List<ActivityTransition> requested = this.transitions;
        // The client and intent come from the registry's context, not this monitor's, and are
        // stored so that stop can cancel this exact registration.
        target.client = ActivityRecognition.getClient(target.context);
        Intent intent = new Intent(target.context, TransitionBroadcastReceiver.class);
        // Request code 100 with flag 134217728, which is PendingIntent.FLAG_UPDATE_CURRENT, means
        // a repeated start updates the same pending intent instead of creating another.
        target.pendingIntent = PendingIntent.getBroadcast(target.context, 100, intent, 134217728);
        ActivityTransitionRequest request = new ActivityTransitionRequest(requested);
        // The request is asynchronous; its outcome reaches only the two listeners attached next.
        Task<Void> task = target.client.requestActivityTransitionUpdates(request, target.pendingIntent);
        task.addOnSuccessListener(new TransitionRegistry$5());
        task.addOnFailureListener(new TransitionRegistry$2());
        TransitionRegistry callTarget = registry;
        TaskApiCall call = callHolder.taskCall;
        // The call is recorded right after the request is sent, before its success or failure is
        // known.
        callTarget.calls.add(call);
        logger.fine(decode(!URLUtil.isJavaScriptUrl(""),
                "",
                new int[]{}).intern(),
                decode(PhoneNumberUtils.isStartsPostDial('0'), "",
                new int[]{}).intern());
        // True means the request was issued, not that Play services accepted it.
        return true;
    }

    @Override
    public final boolean stop() {
        int step = flowState + 45;
        flowIndex = step % 128;
        int parity = step % 2;
        // If MonitorBase.stop returns false, the Play services registration and the registry's
        // call list are left as they are.
        if ((!super.stop() ? 0 : 1) != 1) {
            int skipStep = flowIndex + 123;
            flowState = skipStep % 128;
            int skipParity = skipStep % 2;
            return false;
        }
        TransitionRegistry target = registry;
        TaskApiCall call = callHolder.taskCall;
        // Reverses the add done in start.
        target.calls.remove(call);
        TransitionRegistry removeTarget = registry;
        // Uses the client and PendingIntent that start stored; the success listener is given the
        // registry.
        Task<Void> task = removeTarget.client.removeActivityTransitionUpdates(removeTarget.pendingIntent);
        task.addOnSuccessListener(new TransitionRegistry$4(removeTarget));
        task.addOnFailureListener(new TransitionRegistry$3());
        logger.fine(decode(TextUtils.equals("", ""),
                "",
                new int[]{}).intern(),
                decode(PhoneNumberUtils.isStartsPostDial('0'), "",
                new int[]{}).intern());
        // Reports only that removal was requested; the result arrives later through the listeners.
        return true;
    }

    @Override
    public final boolean isAvailable() {
        // isAllowed is consulted only after isSupported returns true; if either is false, the
        // result is false.
        if ((deviceProperties.isSupported(context) ? 1 : 0) == 1) {
            int step = flowState + 33;
            flowIndex = step % 128;
            int parity = step % 2;
            if ((deviceProperties.isAllowed(context) ? 0 : 1) != 1) {
                int innerStep = flowIndex + 3;
                int state = flowState = innerStep % 128;
                int innerParity = innerStep % 2;
                int finalStep = state + 115;
                flowIndex = finalStep % 128;
                if (finalStep % 2 != 0) {
                    try {
                        int length = ((Object[]) null).length;
                        return true;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getDescription() {
        int step = flowState + 9;
        flowIndex = step % 128;
        int parity = step % 2;
        // The text is produced by decode on each call and interned, so repeated calls yield the
        // same String instance.
        String description = decode(PhoneNumberUtils.isStartsPostDial('0'), "",
                new int[]{}).intern();
        int checkStep = flowState + 73;
        flowIndex = checkStep % 128;
        if ((checkStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                int quotient = 16 / 0;
                return description;
            } catch (Throwable e) {
                throw e;
            }
        }
        return description;
    }

    // Decodes an obfuscated string from the cipher table using the given offset, length, shift and rotation.
    private static String decode(boolean reverse, String mask, int[] params) {
        try {
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            int zero = 0;
            // params must supply at least four values, and offset through offset plus length must
            // fall inside cipherTable.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = ActivityTransitionMonitor.cipherTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                // When a mask is given, each character is doubled, gets 1 added where the mask
                // byte is 1, and has the previous decoded character subtracted; for example, chars
                // 5 and 7 with mask 0 and 1 give 10, then 14 + 1 - 10 = 5.
                for (int index = 0; index < length; index++) {
                    if ((maskBytes[index] == 1 ? 1 : 0) != 1) {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                    }
                    previous = decoded[index];
                }
                int maskStep = flowState + 125;
                flowIndex = maskStep % 128;
                int maskParity = maskStep % 2;
                chars = decoded;
            }
            // Moves the first rotation characters to the end: with length 5 and rotation 2, abcde
            // becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // Reversal runs after rotation, so the two steps are not interchangeable.
            if (reverse) {
                char[] reversed = new char[length];
                int index = 0;
                while (index < length) {
                    reversed[index] = chars[length - index - 1];
                    index++;
                    int reverseStep = flowState + 73;
                    flowIndex = reverseStep % 128;
                    int reverseParity = reverseStep % 2;
                }
                chars = reversed;
            }
            // Shift is subtracted last from every character; for example, d with shift 3 becomes
            // a.
            if (shift > 0) {
                for (int index = 0; (index < length ? 1 : 0) != 0; index++) {
                    chars[index] -= params[2];
                }
            }
            String text = new String(chars);
            int endStep = flowIndex + 49;
            flowState = endStep % 128;
            if ((endStep % 2 == 0 ? 1 : zero) != 0) {
                try {
                    int tableLength = ((Object[]) null).length;
                    return text;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return text;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked exceptions included, without wrapping; the
            // throw keyword tells the compiler this path never returns.
            throw sneakyThrow(thrown);
        }
    }

    static void initCipherTable() {
        cipherTable = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; the call site
        // infers T as an unchecked type and needs no throws clause.
        throw (T) thrown;
    }
}
