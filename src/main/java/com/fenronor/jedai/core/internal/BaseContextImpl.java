/*
 * Empty BaseContext implementation with an injectable no-argument constructor and a class-wide
 * logger.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;

public class BaseContextImpl implements BaseContext {

    private static final JedAILogger LOG = JedAILogger.getLogger(BaseContextImpl.class);

    @Inject
    public BaseContextImpl() {
    }
}
