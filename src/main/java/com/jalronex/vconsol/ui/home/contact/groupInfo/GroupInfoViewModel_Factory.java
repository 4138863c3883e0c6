/*
 * Builds GroupInfoViewModel instances for Dagger. get creates one through the no-argument
 * constructor and only then sets its homeApis field from the provider, so the field is not yet
 * filled while the constructor runs.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GroupInfoViewModel_Factory implements Factory<GroupInfoViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public GroupInfoViewModel_Factory(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public GroupInfoViewModel get() {
    GroupInfoViewModel instance = newInstance();
    // Reuses the members injector's static setter rather than assigning the field here.
    GroupInfoViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static GroupInfoViewModel_Factory create(Provider<HomeApis> homeApisProvider) {
    return new GroupInfoViewModel_Factory(homeApisProvider);
  }

  public static GroupInfoViewModel newInstance() {
    return new GroupInfoViewModel();
  }
}
