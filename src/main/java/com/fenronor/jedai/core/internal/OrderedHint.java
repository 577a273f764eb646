/*
 * A single-method contract that turns a MessageInterval into a JedAiStatModel.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAiStatModel;

public interface OrderedHint {
    JedAiStatModel createStatModel(MessageInterval messageInterval);
}
