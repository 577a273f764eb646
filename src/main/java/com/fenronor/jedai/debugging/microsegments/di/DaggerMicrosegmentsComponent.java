/*
 * Implements MicrosegmentsComponent, the wiring for five microsegments fragments. A Builder takes
 * the required Context and, on build, pairs it with a new MicrosegmentsModule; the private
 * constructor then links the provider graph once through initialize. Each inject method gives the
 * target fragment a ViewModelProvider.Factory that is memoized per component. That factory draws
 * on per-screen view model providers, and those screens that use the repository share a single
 * MicrosegmentsRepo. The provider fields are usable only after initialize has run, which the
 * private constructor guarantees.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl_Factory;
import com.fenronor.jedai.debugging.microsegments.view.EditStatFragment;
import com.fenronor.jedai.debugging.microsegments.view.EditStatFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment;
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMicrosegmentsComponent implements MicrosegmentsComponent {
  /**
   * Wrapped in DoubleCheck, so every fragment injected by one component gets the same
   * ViewModelProvider.Factory object.
   */
  private Provider<ViewModelProvider.Factory> provideViewModelsFactoryProvider;

  private Provider<MicrosegmentsViewModelFactory> microsegmentsViewModelFactoryProvider;

  private Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider;

  private Provider<Context> contextProvider;

  /**
   * Also memoized, so every view model built through this component that needs a repository gets
   * the same MicrosegmentsRepo.
   */
  private Provider<MicrosegmentsRepo> provideMicrosegmentsRepoProvider;

  /**
   * This provider and the other view model providers below are not wrapped in DoubleCheck, so each
   * of their get calls builds a new view model.
   */
  private Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider;

  private Provider<TimerangesViewModel> timerangesViewModelProvider;

  private Provider<MoreViewModel> moreViewModelProvider;

  private Provider<EditStatViewModel> editStatViewModelProvider;

  private DaggerMicrosegmentsComponent(MicrosegmentsModule microsegmentsModuleParam,
      Context contextParam) {

    initialize(microsegmentsModuleParam, contextParam);

  }

  public static MicrosegmentsComponent.Builder builder() {
    return new DaggerMicrosegmentsComponent.Builder();
  }

  /**
   * Links providers only; the repository and the ViewModelProvider.Factory sit behind DoubleCheck
   * and are first built when a fragment injection calls get.
   */
  private void initialize(final MicrosegmentsModule microsegmentsModuleParam,
      final Context contextParam) {
    // Assignments run bottom-up: each later line reads fields set by earlier lines, so moving a
    // line above the fields it reads would pass null providers into the factories.
    this.contextProvider = InstanceFactory.create(contextParam);
    // The first get builds a MicrosegmentsRepoImpl through the module, and every later get returns
    // that same object for the life of this component.
    this.provideMicrosegmentsRepoProvider = DoubleCheck.provider(MicrosegmentsModule_ProvideMicrosegmentsRepoFactory.create(microsegmentsModuleParam, MicrosegmentsRepoImpl_Factory.create()));
    this.microsegmentsViewModelProvider = MicrosegmentsViewModel_Factory.create(contextProvider, provideMicrosegmentsRepoProvider);
    this.timerangesViewModelProvider = TimerangesViewModel_Factory.create(contextProvider);
    this.moreViewModelProvider = MoreViewModel_Factory.create(contextProvider, provideMicrosegmentsRepoProvider);
    this.poiTypesFiltersViewModelProvider = PoiTypesFiltersViewModel_Factory.create(contextProvider);
    // EditStatViewModel takes only the repository, not the Context.
    this.editStatViewModelProvider = EditStatViewModel_Factory.create(provideMicrosegmentsRepoProvider);
    // Receives the view model providers themselves rather than view models, so
    // MicrosegmentsViewModelFactory can build each kind when it is asked.
    this.microsegmentsViewModelFactoryProvider = MicrosegmentsViewModelFactory_Factory.create(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
    // The inner MicrosegmentsViewModelFactory provider is unscoped, but this wrapper calls it only
    // on its own first get, so one MicrosegmentsViewModelFactory backs every injected fragment.
    this.provideViewModelsFactoryProvider = DoubleCheck.provider(MicrosegmentsModule_ProvideViewModelsFactoryFactory.create(microsegmentsModuleParam, microsegmentsViewModelFactoryProvider));
  }

  /**
   * Each overload forwards to a private helper; which overload runs depends on the static type of
   * the fragment at the call site.
   */
  @Override
  public void inject(MicrosegmentsFragment fragment) {
    injectMicrosegmentsFragment(fragment);
  }

  @Override
  public void inject(TimerangesFragment fragment) {
    injectTimerangesFragment(fragment);
  }

  @Override
  public void inject(MoreFragment fragment) {
    injectMoreFragment(fragment);
  }

  @Override
  public void inject(PoiTypesFiltersFragment fragment) {
    injectPoiTypesFiltersFragment(fragment);
  }

  @Override
  public void inject(EditStatFragment fragment) {
    injectEditStatFragment(fragment);
  }

  /**
   * Sets the field through the fragment injector's static method, so no injector object is
   * created; the returned instance is not used by inject.
   */
  private MicrosegmentsFragment injectMicrosegmentsFragment(MicrosegmentsFragment instance) {
    MicrosegmentsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private TimerangesFragment injectTimerangesFragment(TimerangesFragment instance) {
    TimerangesFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private MoreFragment injectMoreFragment(MoreFragment instance) {
    MoreFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private PoiTypesFiltersFragment injectPoiTypesFiltersFragment(PoiTypesFiltersFragment instance) {
    PoiTypesFiltersFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private EditStatFragment injectEditStatFragment(EditStatFragment instance) {
    EditStatFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  /**
   * Requires exactly one input, a Context; the module is always created internally.
   */
  private static final class Builder implements MicrosegmentsComponent.Builder {
    private Context context;

    @Override
    public DaggerMicrosegmentsComponent.Builder context(Context context) {
      // Fails with a NullPointerException at once on a null Context, instead of later at build.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public MicrosegmentsComponent build() {
      // Throws IllegalStateException if context was never set, since most view model providers
      // draw on the Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // A fresh MicrosegmentsModule is made on every build, so separate components share neither
      // module state nor memoized providers.
      return new DaggerMicrosegmentsComponent(new MicrosegmentsModule(), context);
    }
  }
}
