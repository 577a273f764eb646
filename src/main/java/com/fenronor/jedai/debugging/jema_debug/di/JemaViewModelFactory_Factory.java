/*
 * Builds a JemaViewModelFactory from the two view-model providers, handing over the providers
 * themselves and not instances they produce. The resulting factory can therefore defer creating
 * view models until asked. It gets no cached instances from these providers, since
 * DaggerJemaComponent does not wrap them in DoubleCheck. get and newInstance build the same
 * object, and neither performs a null check.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaViewModelFactory_Factory implements Factory<JemaViewModelFactory> {
  private final Provider<CampaignsViewModel> campaignsViewModelProvider;

  private final Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

  public JemaViewModelFactory_Factory(Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    this.campaignsViewModelProvider = campaignsViewModelProvider;
    this.campaignDetailsViewModelProvider = campaignDetailsViewModelProvider;
  }

  @Override
  public JemaViewModelFactory get() {
    // Unlike the module factories, this never calls get on its providers, so no view model is
    // created here.
    return newInstance(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }

  public static JemaViewModelFactory_Factory create(
      Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory_Factory(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }

  public static JemaViewModelFactory newInstance(
      Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }
}
