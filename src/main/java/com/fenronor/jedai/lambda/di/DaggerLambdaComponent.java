/*
 * Wires the lambda component from a required JedAIApiComponent, which supplies the internal API,
 * preferences, clock and context through thin providers that ask it on every call. The listener
 * helper, lambda manager, policy and IJedAILambda are each wrapped in DoubleCheck, so each is
 * created lazily once and then reused for the life of that component.
 */
package com.fenronor.jedai.lambda.di;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.internal.JedAILambdaFactory;
import com.fenronor.jedai.lambda.internal.LambdaManagerFactory;
import com.fenronor.jedai.lambda.internal.LambdaListenerHelper;
import com.fenronor.jedai.lambda.internal.StoreModule;
import com.fenronor.jedai.lambda.internal.LambdaPolicyFactory;
import com.fenronor.jedai.lambda.internal.LambdaDaggerModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLambdaComponent {
  private DaggerLambdaComponent() {
  }

  /**
   * The builder starts empty. apiComponent(...) must be called before build(), which otherwise
   * throws an IllegalStateException.
   */
  public static LambdaComponent.Builder builder() {
    return new Builder();
  }

  public static final class LambdaComponentImpl implements LambdaComponent {
    public final ApiInternalProvider apiInternalProvider;

    public final Provider<LambdaListenerHelper> storeProvider;

    public final Provider<IJedAILambda> lambdaProvider;

    public LambdaComponentImpl(LambdaDaggerModule lambdaDaggerModule,
        JedAIApiComponent jedAIApiComponent) {
      this.apiInternalProvider = new ApiInternalProvider(jedAIApiComponent);
      // The shared StoreModule factory is wrapped per component, so each component instance gets
      // its own single LambdaListenerHelper, which is handed to both the manager and the policy
      // factories.
      this.storeProvider = DoubleCheck.provider(StoreModule.InstanceHolder.INSTANCE);
      PreferencesFactoryProvider preferencesFactoryProvider = new PreferencesFactoryProvider(jedAIApiComponent);
      SystemTimeProvider systemTimeProvider = new SystemTimeProvider(jedAIApiComponent);
      ContextProvider contextProvider = new ContextProvider(jedAIApiComponent);
      // The locals must be built in this order because each factory captures providers created
      // above it. The raw Provider types here mean the compiler does not check what each one
      // yields.
      Provider lambdaManagerProvider = DoubleCheck.provider(new LambdaManagerFactory(lambdaDaggerModule, apiInternalProvider, storeProvider, preferencesFactoryProvider, systemTimeProvider, contextProvider));
      Provider iLambdaPolicyProvider = DoubleCheck.provider(new LambdaPolicyFactory(lambdaManagerProvider, storeProvider));
      // DoubleCheck defers each wrapped factory's get() until first use, so building the component
      // does not create the lambda, the policy or the manager.
      this.lambdaProvider = DoubleCheck.provider(new JedAILambdaFactory(lambdaDaggerModule, iLambdaPolicyProvider));
    }

    @Override
    public final IJedAILambda providesJedAILambda() {
      // Returns the same instance on every call for this component, because lambdaProvider is
      // memoized by DoubleCheck.
      return lambdaProvider.get();
    }

    /**
     * Raw-typed twin of the jema SystemTimeProvider: get() returns Object after a cast to
     * SystemTime, and each call asks the API component again.
     */
    public static final class SystemTimeProvider implements Provider {
      public final JedAIApiComponent apiComponent;

      public SystemTimeProvider(JedAIApiComponent apiComponent) {
        this.apiComponent = apiComponent;
      }

      @Override
      public final Object get() {
        return (SystemTime) Preconditions.checkNotNullFromComponent(this.apiComponent.providesSystemTime());
      }
    }

    public static final class PreferencesFactoryProvider implements Provider {
      public final JedAIApiComponent apiComponent;

      public PreferencesFactoryProvider(JedAIApiComponent apiComponent) {
        this.apiComponent = apiComponent;
      }

      @Override
      public final Object get() {
        return (ISharedPreferencesFactory) Preconditions.checkNotNullFromComponent(this.apiComponent.providesPreferencesFactory());
      }
    }

    public static final class ApiInternalProvider implements Provider {
      public final JedAIApiComponent apiComponent;

      public ApiInternalProvider(JedAIApiComponent apiComponent) {
        this.apiComponent = apiComponent;
      }

      @Override
      public final Object get() {
        return (JedAIApiInternal) Preconditions.checkNotNullFromComponent(this.apiComponent.providesJedAiApiInternal());
      }
    }

    public static final class ContextProvider implements Provider {
      public final JedAIApiComponent apiComponent;

      public ContextProvider(JedAIApiComponent apiComponent) {
        this.apiComponent = apiComponent;
      }

      @Override
      public final Object get() {
        return (Context) Preconditions.checkNotNullFromComponent(this.apiComponent.providesContext());
      }
    }
  }

  public static final class Builder implements LambdaComponent.Builder {
    private JedAIApiComponent jedAIApiComponent;

    @Override
    public LambdaComponent build() {
      // Fails fast if apiComponent(...) was never called. A fresh LambdaDaggerModule is created
      // for each build.
      Preconditions.checkBuilderRequirement(jedAIApiComponent, JedAIApiComponent.class);
      return new LambdaComponentImpl(new LambdaDaggerModule(), jedAIApiComponent);
    }

    @Override
    public Builder apiComponent(JedAIApiComponent apiComponent) {
      // A null argument throws a NullPointerException at once instead of surfacing later in
      // build().
      this.jedAIApiComponent = Preconditions.checkNotNull(apiComponent);
      return this;
    }

    private Builder() {
    }
  }
}
