package com.fenronor.jedai.core.internal;

public interface StepListener
{
    /**
     * Reports a step event.
     */
    void onStepEvent(int step ,long timeStamp);
}
