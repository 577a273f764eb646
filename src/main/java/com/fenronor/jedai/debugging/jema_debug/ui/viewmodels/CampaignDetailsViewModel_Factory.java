/*
 * Creates CampaignDetailsViewModel instances for Dagger from three providers: a JemaRepo, a
 * CampaignDetailsUiMapper and a SimulateOptionsEventProvider. The constructor, or create, stores
 * the providers. Each get pulls one value from each provider and passes them to newInstance, which
 * calls the view model constructor with the arguments in that same order.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignDetailsViewModel_Factory implements Factory<CampaignDetailsViewModel> {
  private final Provider<JemaRepo> repoProvider;

  private final Provider<CampaignDetailsUiMapper> uiMapperProvider;

  private final Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider;

  public CampaignDetailsViewModel_Factory(Provider<JemaRepo> repoProvider,
      Provider<CampaignDetailsUiMapper> uiMapperProvider,
      Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    this.repoProvider = repoProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.simulateOptionsEventProvider = simulateOptionsEventProvider;
  }

  @Override
  public CampaignDetailsViewModel get() {
    // Dependencies are resolved anew on every get, so each view model receives whatever instances
    // the providers hand out at that moment. Whether the repository is shared is set by the
    // providers' scoping, not by this factory.
    return newInstance(repoProvider.get(), uiMapperProvider.get(), simulateOptionsEventProvider.get());
  }

  public static CampaignDetailsViewModel_Factory create(Provider<JemaRepo> repoProvider,
      Provider<CampaignDetailsUiMapper> uiMapperProvider,
      Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel_Factory(repoProvider, uiMapperProvider, simulateOptionsEventProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies; it bypasses the providers
   * and builds the view model at once.
   */
  public static CampaignDetailsViewModel newInstance(JemaRepo repo,
      CampaignDetailsUiMapper uiMapper, SimulateOptionsEventProvider simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel(repo, uiMapper, simulateOptionsEventProvider);
  }
}
