/*
 * Dagger provider that takes its IJedAILambda from a LambdaComponent rather than the API
 * component, checking the result non-null on each get call.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.di.LambdaComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAILambdaProvider implements Provider<IJedAILambda> {
  public final LambdaComponent component;

  public JedAILambdaProvider(LambdaComponent component) {
    this.component = component;
  }

  @Override
  public IJedAILambda get() {
    return Preconditions.checkNotNullFromComponent(component.providesJedAILambda());
  }
}
