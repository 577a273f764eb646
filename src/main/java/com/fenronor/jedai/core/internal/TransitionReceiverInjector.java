/*
 * Sets the handler field of a TransitionBroadcastReceiver from handlerProvider. injectMembers
 * casts its argument, so any other type throws a ClassCastException.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransitionReceiverInjector implements MembersInjector {
  private Provider<ActivityTransitionHandler2> handlerProvider;

  public TransitionReceiverInjector(Provider<ActivityTransitionHandler2> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final void injectMembers(Object instance) {
    // A handler is requested from the provider on every injection, so each receiver gets whatever
    // the provider returns at that moment.
    injectHandler((TransitionBroadcastReceiver) instance, handlerProvider.get());
  }

  public static void injectHandler(TransitionBroadcastReceiver instance, ActivityTransitionHandler2 handler) {
    instance.handler = handler;
  }
}
