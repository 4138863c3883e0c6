/*
 * Fills a MediaViewerFragment's themingConfiguration and isTablet fields from two Providers.
 * injectMembers asks each provider for a value on every call, theming first and then isTablet. It
 * assigns the values straight to the fields, so those fields must be visible from this package.
 * Each static inject method can also be called alone with a value already in hand.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaViewerFragment_MembersInjector implements MembersInjector<MediaViewerFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  public MediaViewerFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider, Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<MediaViewerFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider, Provider<Boolean> isTabletProvider) {
    return new MediaViewerFragment_MembersInjector(themingConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(MediaViewerFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    // The provider's Boolean is unboxed to the boolean parameter, so a null from the provider
    // throws NullPointerException here.
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectThemingConfiguration(MediaViewerFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  // The isTablet qualifier marks which boolean binding feeds this field.
  @Named("isTablet")
  public static void injectIsTablet(MediaViewerFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
