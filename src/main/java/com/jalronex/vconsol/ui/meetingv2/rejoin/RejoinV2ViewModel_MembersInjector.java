/*
 * Fills the MeetingApis, PersistentCookieStore, ProfileConfiguration, ThemingConfiguration and
 * SharedPreferences fields of an existing RejoinV2ViewModel from Dagger providers held since
 * construction. injectMembers takes one value from each provider in a fixed order and passes it to
 * that field's static setter. RejoinV2ViewModel_Factory.get calls the same static setters right
 * after constructing a view model, so both paths assign the fields in the same way.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.MeetingApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RejoinV2ViewModel_MembersInjector implements MembersInjector<RejoinV2ViewModel> {
  /**
   * The providers are kept instead of values, so each injectMembers call asks them again and
   * receives new or shared objects according to their bindings.
   */
  private final Provider<MeetingApis> meetingApisProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RejoinV2ViewModel_MembersInjector(Provider<MeetingApis> meetingApisProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.meetingApisProvider = meetingApisProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<RejoinV2ViewModel> create(
      Provider<MeetingApis> meetingApisProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only wraps the providers; no value is requested until injectMembers runs.
    return new RejoinV2ViewModel_MembersInjector(meetingApisProvider, persistentCookieStoreProvider, profileConfigurationProvider, themingConfigurationProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RejoinV2ViewModel instance) {
    // If a provider's get throws, the fields assigned before it stay set and the ones after it
    // remain unassigned.
    injectMeetingApis(instance, meetingApisProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel.meetingApis")
  public static void injectMeetingApis(RejoinV2ViewModel instance, MeetingApis meetingApis) {
    // Plain assignment overwrites any earlier value, so injecting the same view model twice leaves
    // it with the second round of provider results.
    instance.meetingApis = meetingApis;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel.persistentCookieStore")
  public static void injectPersistentCookieStore(RejoinV2ViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel.profileConfiguration")
  public static void injectProfileConfiguration(RejoinV2ViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel.themingConfiguration")
  public static void injectThemingConfiguration(RejoinV2ViewModel instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel.sharedPreferences")
  public static void injectSharedPreferences(RejoinV2ViewModel instance,
      SharedPreferences sharedPreferences) {
    // Writes the field directly, which requires it to be accessible from this package rather than
    // private.
    instance.sharedPreferences = sharedPreferences;
  }
}
