/*
 * Builds a JoinDirectViewModel for Dagger. The no-argument constructor creates the instance, and
 * then three providers are asked, in a fixed order, for branding configuration, home APIs and
 * profile configuration. Each value is written into the instance through the static setters of
 * JoinDirectViewModel_MembersInjector. The factory holds only the three providers, set once in the
 * constructor, and each get() call returns a new view model.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinDirectViewModel_Factory implements Factory<JoinDirectViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public JoinDirectViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public JoinDirectViewModel get() {
    // The fields are filled only after construction, so JoinDirectViewModel's constructor runs
    // before any of the three dependencies is set.
    JoinDirectViewModel instance = newInstance();
    JoinDirectViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    JoinDirectViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    JoinDirectViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    return instance;
  }

  // Only wraps the three providers; none of them is asked for a value until get() runs.
  public static JoinDirectViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new JoinDirectViewModel_Factory(brandingConfigurationProvider, homeApisProvider, profileConfigurationProvider);
  }

  // Returns the view model with none of its three fields set; a caller that uses this directly
  // must inject them itself.
  public static JoinDirectViewModel newInstance() {
    return new JoinDirectViewModel();
  }
}
