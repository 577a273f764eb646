/*
 * Contract for running a JedAITaskWork. init supplies the work, wake-lock options and a Handler,
 * isInitialized reports whether that has happened, and start and stop control the run.
 */
package com.fenronor.jedai.core.service;

import android.os.Handler;

public interface JedAITask {

    void init(JedAITaskWork jedAITaskWork, boolean needWakeLock, long wakeLockExpirationDelay, Handler handler);

    boolean isInitialized();

    void start();

    void stop();
}
