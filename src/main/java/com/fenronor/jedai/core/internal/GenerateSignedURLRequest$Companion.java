/*
 * Dagger factory that asks the HttpRequestHeader module to provide the request service from the
 * current RequestClient; the module instance is held directly, so every get call uses the same
 * header, while the client is fetched from its provider each time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenerateSignedURLRequest$Companion implements Factory {
  private final HttpRequestHeader header;

  private final Provider<RequestClient> requestProvider;

  private GenerateSignedURLRequest$Companion(HttpRequestHeader header,
      Provider<RequestClient> requestProvider) {
    this.header = header;
    this.requestProvider = requestProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if provideRequestService returns null,
    // so this factory never hands out null.
    return Preconditions.checkNotNullFromProvides(header.provideRequestService(requestProvider.get()));
  }

  public static GenerateSignedURLRequest$Companion create(HttpRequestHeader header,
      Provider<RequestClient> requestProvider) {
    return new GenerateSignedURLRequest$Companion(header, requestProvider);
  }
}
