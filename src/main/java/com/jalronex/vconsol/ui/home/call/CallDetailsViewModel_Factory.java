/*
 * Creates CallDetailsViewModel instances. get() calls the no-argument constructor, then sets the
 * BrandingConfiguration field through the members injector's static setter, using a value fetched
 * from the provider.
 */
package com.jalronex.vconsol.ui.home.call;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallDetailsViewModel_Factory implements Factory<CallDetailsViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public CallDetailsViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  // Builds a fresh view model on every call, so a caller that needs one shared instance has to
  // keep it itself.
  @Override
  public CallDetailsViewModel get() {
    CallDetailsViewModel instance = newInstance();
    CallDetailsViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static CallDetailsViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new CallDetailsViewModel_Factory(brandingConfigurationProvider);
  }

  public static CallDetailsViewModel newInstance() {
    return new CallDetailsViewModel();
  }
}
