/*
 * Runs the watchdog's scheduled job: each start logs a message at finer level, then tells the
 * shared thread-safe API wrapper that the watchdog alarm fired, and then that it has been handled.
 * The static key offset is set in the class initializer, so it is in place before the logger line
 * or any decode call runs.
 */
package com.fenronor.jedai.core.watchdog;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;
import android.view.Gravity;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;

public class WatchdogJobService extends JobService {
    private static int sKeyOffset;

    static {
        initKeyOffset();
    }

    private static final JedAILogger sLogger = JedAILogger.getLogger(WatchdogJobService.class);

    @Override
    public boolean onStartJob(JobParameters params) {
        sLogger.finer(decode("", !Gravity.isVertical(0), 23 - TextUtils.indexOf("", '0'),
                28 - TextUtils.getOffsetBefore("", 0), TextUtils.getOffsetBefore("", 0) + 114).intern());
        JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance();
        instance.onWatchdogAlarm();
        JedAIApiWrapperThreadSafe instance1 = JedAIApiWrapperThreadSafe.getInstance();
        instance1.afterWatchdogAlarm();
        // Returning false tells the job scheduler the work finished synchronously, so no
        // jobFinished call is owed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the scheduler not to reschedule a stopped job.
        return false;
    }

    static void initKeyOffset () {
        sKeyOffset = 15;
    }

    // Decodes an obfuscated string: shifts every char by key minus the key offset,
    // rotates the result left by off and optionally reverses it.
    private static  String decode (String value, boolean flag, int off, int len, int key) {
        final char[] chars = value != null ? value.toCharArray() : null;
        final char[] adecode = new char[len];
        for (int i = 0; i < len; i++) {
            // The net shift per char is key minus sKeyOffset; with key 20 and the offset of 15,
            // each char rises by 5. The value must hold at least len chars.
            adecode[i] = (char)((int)chars[i] + key);
            {
                adecode[i] = (char)((int)adecode[i] - sKeyOffset);
            }
        }

        if ( off > 0)  {
            final char[] achTmp = new char[len];
            System.arraycopy(adecode, 0, achTmp, 0, len);
            // A left rotation by off: with len 5 and off 2, "abcde" becomes "cdeab".
            System.arraycopy(achTmp, 0, adecode, len - off, off);
            System.arraycopy(achTmp, off, adecode, 0, len - off);
        }

        // The reversal runs after the rotation, so "cdeab" would come out as "baedc".
        if (flag == true) {
            final char[] adflag = new char[len];
            for (int i = 0; i < len; i++) {
                adflag[i] = adecode[len - i - 1];
            }

            return new String(adflag);
        }
        else {
            return new String(adecode);
        }

    }
}
