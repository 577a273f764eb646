/*
 * Dagger factory for getStartServicePackage: one factory instance kept in a nested holder class,
 * while get returns a new object on each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BaseGmsClient implements Factory<getStartServicePackage> {
  public static BaseGmsClient getSize1() {
    return BaseGmsClient.Holder.getInstance();
  }
  @Override
  public final getStartServicePackage get(){
    return new getStartServicePackage();
  }

  /**
   * Loaded only when getSize1 first runs, so class initialization creates INSTANCE lazily and
   * once.
   */
  static final class Holder {
    private static final BaseGmsClient INSTANCE = new BaseGmsClient();
    static BaseGmsClient getInstance() {
      return INSTANCE;
    }
  }
}
