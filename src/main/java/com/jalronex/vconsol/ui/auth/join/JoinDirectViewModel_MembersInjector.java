/*
 * Fills the three injected fields of a JoinDirectViewModel that already exists. injectMembers asks
 * each stored provider once, in the order branding, home APIs, profile configuration. It hands
 * each value to a static setter that assigns the field directly. JoinDirectViewModel_Factory calls
 * the same static setters after constructing the instance, so both paths write exactly the same
 * fields. Because the setters assign fields on the instance, those fields must stay accessible
 * from this package.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinDirectViewModel_MembersInjector implements MembersInjector<JoinDirectViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public JoinDirectViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  // Returns the injector typed as the MembersInjector interface; no provider is called here.
  public static MembersInjector<JoinDirectViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new JoinDirectViewModel_MembersInjector(brandingConfigurationProvider, homeApisProvider, profileConfigurationProvider);
  }

  // Providers are asked again on every call, so injecting the same instance twice overwrites each
  // field with whatever the providers return at that moment.
  @Override
  public void injectMembers(JoinDirectViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  // Stores the value as given, with no null check; the same holds for the other two setters.
  public static void injectBrandingConfiguration(JoinDirectViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectHomeApis(JoinDirectViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectProfileConfiguration(JoinDirectViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
