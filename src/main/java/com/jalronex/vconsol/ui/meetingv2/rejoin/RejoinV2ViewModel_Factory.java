/*
 * Creates RejoinV2ViewModel instances for Dagger. get builds a bare view model with the
 * no-argument constructor, then sets its five dependencies through the static methods of
 * RejoinV2ViewModel_MembersInjector, taking each from the matching provider. The providers are
 * fixed at construction, so every get returns a new view model filled from the same providers.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.MeetingApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RejoinV2ViewModel_Factory implements Factory<RejoinV2ViewModel> {
  private final Provider<MeetingApis> meetingApisProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RejoinV2ViewModel_Factory(Provider<MeetingApis> meetingApisProvider,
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

  @Override
  public RejoinV2ViewModel get() {
    // The view model is created before any field is set, so its constructor runs without these
    // five dependencies.
    RejoinV2ViewModel instance = newInstance();
    // Each provider is asked once per get, in the same order that
    // RejoinV2ViewModel_MembersInjector.injectMembers uses.
    RejoinV2ViewModel_MembersInjector.injectMeetingApis(instance, meetingApisProvider.get());
    RejoinV2ViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    RejoinV2ViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    RejoinV2ViewModel_MembersInjector.injectThemingConfiguration(instance, themingConfigurationProvider.get());
    RejoinV2ViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static RejoinV2ViewModel_Factory create(Provider<MeetingApis> meetingApisProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only stores the providers; nothing is fetched from them until get is called.
    return new RejoinV2ViewModel_Factory(meetingApisProvider, persistentCookieStoreProvider, profileConfigurationProvider, themingConfigurationProvider, sharedPreferencesProvider);
  }

  /**
   * Returns a view model with none of the five fields set; code calling this directly has to
   * assign them, as get does.
   */
  public static RejoinV2ViewModel newInstance() {
    return new RejoinV2ViewModel();
  }
}
