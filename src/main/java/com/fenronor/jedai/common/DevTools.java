package com.fenronor.jedai.common;

/**
 * Developer tools of the core, handed out by the core component (JedAIApiWrapperThreadSafe
 * getDevTools()); provided by LocalConfigModule.provideDevTools.
 */
public interface DevTools {
}
