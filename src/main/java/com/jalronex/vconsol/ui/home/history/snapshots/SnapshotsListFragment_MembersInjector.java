/*
 * Injects a SnapshotsListFragment's isTablet flag, theming configuration and branding
 * configuration from three Dagger providers. injectMembers fetches a fresh value from each
 * provider in that order and passes it to a static setter that assigns the field directly. Each
 * setter may also be called alone to set one field.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SnapshotsListFragment_MembersInjector implements MembersInjector<SnapshotsListFragment> {
  /**
   * Its Boolean is unboxed into the boolean parameter of injectIsTablet, so a null from this
   * provider fails with a NullPointerException.
   */
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public SnapshotsListFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  /**
   * Returns a new injector over the given providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<SnapshotsListFragment> create(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new SnapshotsListFragment_MembersInjector(isTabletProvider, themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(SnapshotsListFragment instance) {
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * The isTablet name qualifier picks which Boolean binding supplies this flag.
   */
  @Named("isTablet")
  public static void injectIsTablet(SnapshotsListFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(SnapshotsListFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(SnapshotsListFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
