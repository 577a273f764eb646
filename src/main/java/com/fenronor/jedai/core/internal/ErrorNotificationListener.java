/*
 * Callback receiving error notifications and a signal when a notification is cleared.
 */
package com.fenronor.jedai.core.internal;

public interface ErrorNotificationListener {
    void onErrorNotification(ErrorNotification errorNotification);

    void onNotificationCleared();
}
