package com.fenronor.jedai.core.internal;

import java.util.Map;

public interface ConfigCallback
{
    /**
     * @param newParams map containing the updated parameters.
     */
    void onConfig(Map<String, String> newParams);
}
