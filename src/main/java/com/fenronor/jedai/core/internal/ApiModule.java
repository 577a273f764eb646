package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the internal API to the API component's graph: the process-wide thread-safe wrapper,
 * so JEMA, lambdas and reports reach the core through the SDK thread.
 */
@Module
public class ApiModule {

    @Provides
    public JedAIApiInternal getApi() {
        return JedAIApiWrapperThreadSafe.getInstance();
    }
}
