/*
 * Fills the two injected fields of SfuMeetingFragment for Dagger. injectMembers pulls one value
 * from each Provider, the branding configuration first and then the cookie store, and hands each
 * to a static setter that assigns the field directly. Those fields must therefore stay visible to
 * this package. Whether each get returns a fresh or a shared object is decided by the bindings,
 * not here.
 */
package com.jalronex.vconsol.ui.meetingv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SfuMeetingFragment_MembersInjector implements MembersInjector<SfuMeetingFragment> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  public SfuMeetingFragment_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
  }

  public static MembersInjector<SfuMeetingFragment> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    return new SfuMeetingFragment_MembersInjector(brandingConfigurationProvider, persistentCookieStoreProvider);
  }

  @Override
  public void injectMembers(SfuMeetingFragment instance) {
    // Provider.get runs on every injection, so injecting the same fragment twice fetches values
    // again.
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
  }

  /**
   * Static so that a caller already holding a value can set the field without a Provider.
   */
  public static void injectBrandingConfiguration(SfuMeetingFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectPersistentCookieStore(SfuMeetingFragment instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }
}
