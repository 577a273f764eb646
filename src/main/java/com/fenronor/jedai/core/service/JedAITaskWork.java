/*
 * A unit of work a task can run, together with a display name.
 */
package com.fenronor.jedai.core.service;

public interface JedAITaskWork {

    void doWork();

    String getName();
}
