/*
 * Builds the object graph for the campaign debugging screens from one Context and a new
 * JemaDebugScreenModule, then hands the same ViewModelProvider.Factory to both fragment types when
 * they are injected. The builder checks the context and constructs the component, and the
 * constructor wires all providers once in initialize. Module-backed providers are wrapped in
 * DoubleCheck, so each yields one instance per component. The two view-model providers and the
 * JemaViewModelFactory provider are left uncached.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;
import com.fenronor.jedai.debugging.jema_debug.model.CampaignModelFakeMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment_MembersInjector;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment_MembersInjector;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel_Factory;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel_Factory;
import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerJemaComponent implements JemaComponent {
  // Returns the builder's Context on every get. It feeds the detail mapper, the options creator
  // and the campaigns view model.
  private Provider<Context> contextProvider;

  private Provider<JedAIJema> provideJemaApiProvider;

  private Provider<JemaRepo> provideJemaRepoProvider;

  // Left unwrapped, so each get goes straight to CampaignsViewModel_Factory and not to a cached
  // instance.
  private Provider<CampaignsViewModel> campaignsViewModelProvider;

  private Provider<CampaignsUiModelMapper> provideCampaignsMapperProvider;

  private Provider<SimulateOptionsCreator> provideSimulateOptCreatorProvider;

  private Provider<CampaignDetailsUiMapper> provideCampaignDetailsMapperProvider;

  private Provider<SimulateOptionsEventProvider> provideSimulateEventProvider;

  private Provider<SimulateEventCreator> provideSimulateEventCreatorProvider;

  private Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

  private Provider<JemaViewModelFactory> jemaViewModelFactoryProvider;

  // This is the one provider that the fragments draw from. DoubleCheck makes both fragment types
  // receive the same factory object for this component's lifetime.
  private Provider<ViewModelProvider.Factory> provideViewModelProvider;

  // Only Builder.build calls this, always passing a newly created module.
  private DaggerJemaComponent(JemaDebugScreenModule labelsScreenModuleParam,
      Context contextParam) {

    initialize(labelsScreenModuleParam, contextParam);

  }

  public static JemaComponent.Builder builder() {
    return new Builder();
  }

  // Order matters because each create call captures the current field value. A provider must be
  // assigned before any provider that takes it as an argument; assigning the repo provider before
  // provideJemaApiProvider, for example, would pass null into the repo factory.
  @SuppressWarnings("unchecked")
  private void initialize(final JemaDebugScreenModule labelsScreenModuleParam,
      final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck memoizes the first result, so the module's provideJemaApi runs at most once per
    // component.
    this.provideJemaApiProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideJemaApiFactory.create(labelsScreenModuleParam));
    // The repo gets the shared API provider plus mapper factories that are not cached here.
    this.provideJemaRepoProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideJemaRepoFactory.create(labelsScreenModuleParam, provideJemaApiProvider, SourceMapper_Factory.create(), CampaignModelFakeMapper_Factory.create()));
    this.provideCampaignsMapperProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideCampaignsMapperFactory.create(labelsScreenModuleParam));
    this.campaignsViewModelProvider = CampaignsViewModel_Factory.create(contextProvider, provideJemaRepoProvider, provideCampaignsMapperProvider, SourcePositionMapper_Factory.create());
    this.provideCampaignDetailsMapperProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory.create(labelsScreenModuleParam, contextProvider));
    // Both this and the detail mapper read the same Context through contextProvider.
    this.provideSimulateOptCreatorProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateOptCreatorFactory.create(labelsScreenModuleParam, contextProvider));
    this.provideSimulateEventCreatorProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateEventCreatorFactory.create(labelsScreenModuleParam));
    // Built from the two cached creators, so it reuses their single instances.
    this.provideSimulateEventProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateEventProviderFactory.create(labelsScreenModuleParam, provideSimulateOptCreatorProvider, provideSimulateEventCreatorProvider));
    this.campaignDetailsViewModelProvider = CampaignDetailsViewModel_Factory.create(provideJemaRepoProvider, provideCampaignDetailsMapperProvider, provideSimulateEventProvider);
    // Receives the view-model providers themselves, not instances, so view models can be requested
    // later on demand.
    this.jemaViewModelFactoryProvider = JemaViewModelFactory_Factory.create(campaignsViewModelProvider, campaignDetailsViewModelProvider);
    // Cached, so the JemaViewModelFactory beneath it is built once per component even though its
    // own provider is not.
    this.provideViewModelProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideViewModelFactory.create(labelsScreenModuleParam, jemaViewModelFactoryProvider));
  }

  @Override
  public void inject(CampaignsFragment campaignsFragment) {
    injectCampaignsFragment(campaignsFragment);
  }

  @Override
  public void inject(CampaignDetailsFragment campaignDetailsFragment) {
    injectCampaignDetailsFragment(campaignDetailsFragment);
  }

  private CampaignDetailsFragment injectCampaignDetailsFragment(
      CampaignDetailsFragment instance) {
    // The first injection of either fragment type builds the factory chain; later injections reuse
    // the cached result.
    CampaignDetailsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelProvider.get());
    return instance;
  }

  private CampaignsFragment injectCampaignsFragment(CampaignsFragment instance) {
    CampaignsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelProvider.get());
    return instance;
  }

  // Holds the one required input. build fails if context was never set.
  private static final class Builder implements JemaComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      // checkNotNull rejects a null context at the setter instead of later during wiring.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public JemaComponent build() {
      // Fails when context() was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each build creates a new module and a new component, so no cached instances are shared
      // between components.
      return new DaggerJemaComponent(new JemaDebugScreenModule(), context);
    }
  }
}
