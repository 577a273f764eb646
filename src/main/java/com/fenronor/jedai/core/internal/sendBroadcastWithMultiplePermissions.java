/*
 * Dagger factory that assembles a sendOrderedBroadcast out of sixteen injected providers: four of
 * StatsCalculator and twelve of distinct types from this package. Callers create it through the
 * static setVersion method, which passes its arguments unchanged to the private constructor, and
 * the factory only keeps the providers until get() runs. Each get() call then asks the providers
 * for values and hands them, by position, to a new sendOrderedBroadcast, so the parameter order
 * here must track that constructor's order.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds nothing but the final provider references, so one factory instance can serve any number of
 * get() calls.
 */
public final class sendBroadcastWithMultiplePermissions implements Factory<sendOrderedBroadcast> {
  /**
   * The four StatsCalculator providers share one type, so only their position tells them apart;
   * the compiler would accept them swapped, which would silently change which calculator lands in
   * which sendOrderedBroadcast slot.
   */
  private final Provider<StatsCalculator> statsCalculatorProvider;

  private final Provider<StatsCalculator> statsCalculatorProvider2;

  private final Provider<StatsCalculator> statsCalculatorProvider3;

  private final Provider<StatsCalculator> statsCalculatorProvider4;

  /**
   * From here on each provider has its own type, so a misplaced one fails to compile instead of
   * being wired to the wrong slot.
   */
  private final Provider<startActivities> activityStarterProvider;

  private final Provider<revokeUriPermission> uriRevokerProvider;

  private final Provider<sendStickyBroadcast> stickyBroadcastProvider;

  private final Provider<sendStickyOrderedBroadcastAsUser> stickyBroadcastAsUserProvider;

  private final Provider<enforceCallingPermission> callingPermissionEnforcerProvider;

  private final Provider<checkCallingOrSelfPermission> permissionCheckerProvider;

  private final Provider<startForegroundService> foregroundServiceStarterProvider;

  private final Provider<checkCallingUriPermission> uriPermissionCheckerProvider;

  private final Provider<peekWallpaper> wallpaperPeekerProvider;

  private final Provider<startActivity> activityLauncherProvider;

  private final Provider<checkUriPermissions> uriPermissionsProvider;

  private final Provider<bindService> serviceBinderProvider;

  /**
   * Private, which leaves setVersion as the only way to create the factory; it stores the
   * providers without calling them, so nothing is built until get().
   */
  private sendBroadcastWithMultiplePermissions(
      Provider<StatsCalculator> statsCalculatorProvider,
      Provider<StatsCalculator> statsCalculatorProvider2,
      Provider<StatsCalculator> statsCalculatorProvider3,
      Provider<StatsCalculator> statsCalculatorProvider4,
      Provider<startActivities> activityStarterProvider,
      Provider<revokeUriPermission> uriRevokerProvider,
      Provider<sendStickyBroadcast> stickyBroadcastProvider,
      Provider<sendStickyOrderedBroadcastAsUser> stickyBroadcastAsUserProvider,
      Provider<enforceCallingPermission> callingPermissionEnforcerProvider,
      Provider<checkCallingOrSelfPermission> permissionCheckerProvider,
      Provider<startForegroundService> foregroundServiceStarterProvider,
      Provider<checkCallingUriPermission> uriPermissionCheckerProvider,
      Provider<peekWallpaper> wallpaperPeekerProvider,
      Provider<startActivity> activityLauncherProvider,
      Provider<checkUriPermissions> uriPermissionsProvider,
      Provider<bindService> serviceBinderProvider) {
    this.statsCalculatorProvider = statsCalculatorProvider;
    this.statsCalculatorProvider2 = statsCalculatorProvider2;
    this.statsCalculatorProvider3 = statsCalculatorProvider3;
    this.statsCalculatorProvider4 = statsCalculatorProvider4;
    this.activityStarterProvider = activityStarterProvider;
    this.uriRevokerProvider = uriRevokerProvider;
    this.stickyBroadcastProvider = stickyBroadcastProvider;
    this.stickyBroadcastAsUserProvider = stickyBroadcastAsUserProvider;
    this.callingPermissionEnforcerProvider = callingPermissionEnforcerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.foregroundServiceStarterProvider = foregroundServiceStarterProvider;
    this.uriPermissionCheckerProvider = uriPermissionCheckerProvider;
    this.wallpaperPeekerProvider = wallpaperPeekerProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.uriPermissionsProvider = uriPermissionsProvider;
    this.serviceBinderProvider = serviceBinderProvider;
  }

  /**
   * Builds a new sendOrderedBroadcast on every call; whether its dependencies are fresh or shared
   * depends on how each provider is bound, not on this method.
   */
  @Override
  public final sendOrderedBroadcast get() {
    // The first three calculators are read into locals before the constructor call, so they are
    // requested before any other provider.
    StatsCalculator statsCalculator = statsCalculatorProvider.get();
    StatsCalculator statsCalculator2 = statsCalculatorProvider2.get();
    StatsCalculator statsCalculator3 = statsCalculatorProvider3.get();
    // The fourth calculator is fetched but not passed on.
    statsCalculatorProvider4.get();
    // Java evaluates arguments left to right, so the twelve remaining providers are queried in the
    // listed order; together with the locals, the call passes the three calculators as the first
    // three arguments and the rest after them.
    return new sendOrderedBroadcast(
        statsCalculator,
        statsCalculator2,
        statsCalculator3,
        activityStarterProvider.get(),
        uriRevokerProvider.get(),
        stickyBroadcastProvider.get(),
        stickyBroadcastAsUserProvider.get(),
        callingPermissionEnforcerProvider.get(),
        permissionCheckerProvider.get(),
        foregroundServiceStarterProvider.get(),
        uriPermissionCheckerProvider.get(),
        wallpaperPeekerProvider.get(),
        activityLauncherProvider.get(),
        uriPermissionsProvider.get(),
        serviceBinderProvider.get());
  }

  /**
   * Public creation point with the same parameter order as the constructor, including all four
   * StatsCalculator providers.
   */
  public static sendBroadcastWithMultiplePermissions setVersion(
      Provider<StatsCalculator> statsCalculatorProvider,
      Provider<StatsCalculator> statsCalculatorProvider2,
      Provider<StatsCalculator> statsCalculatorProvider3,
      Provider<StatsCalculator> statsCalculatorProvider4,
      Provider<startActivities> activityStarterProvider,
      Provider<revokeUriPermission> uriRevokerProvider,
      Provider<sendStickyBroadcast> stickyBroadcastProvider,
      Provider<sendStickyOrderedBroadcastAsUser> stickyBroadcastAsUserProvider,
      Provider<enforceCallingPermission> callingPermissionEnforcerProvider,
      Provider<checkCallingOrSelfPermission> permissionCheckerProvider,
      Provider<startForegroundService> foregroundServiceStarterProvider,
      Provider<checkCallingUriPermission> uriPermissionCheckerProvider,
      Provider<peekWallpaper> wallpaperPeekerProvider,
      Provider<startActivity> activityLauncherProvider,
      Provider<checkUriPermissions> uriPermissionsProvider,
      Provider<bindService> serviceBinderProvider) {
    // A plain pass-through: no argument is checked or reordered, so a null provider fails only
    // later, when get() calls it.
    return new sendBroadcastWithMultiplePermissions(
        statsCalculatorProvider,
        statsCalculatorProvider2,
        statsCalculatorProvider3,
        statsCalculatorProvider4,
        activityStarterProvider,
        uriRevokerProvider,
        stickyBroadcastProvider,
        stickyBroadcastAsUserProvider,
        callingPermissionEnforcerProvider,
        permissionCheckerProvider,
        foregroundServiceStarterProvider,
        uriPermissionCheckerProvider,
        wallpaperPeekerProvider,
        activityLauncherProvider,
        uriPermissionsProvider,
        serviceBinderProvider);
  }
}
