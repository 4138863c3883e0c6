/*
 * Fills the homeApis field of an existing GroupInfoViewModel from a provider. injectMembers
 * fetches a value on each call and delegates to the static injectHomeApis, which the factory also
 * calls right after construction.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoViewModel_MembersInjector implements MembersInjector<GroupInfoViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  public GroupInfoViewModel_MembersInjector(Provider<HomeApis> homeApisProvider) {
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<GroupInfoViewModel> create(Provider<HomeApis> homeApisProvider) {
    return new GroupInfoViewModel_MembersInjector(homeApisProvider);
  }

  @Override
  public void injectMembers(GroupInfoViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package.
   */
  public static void injectHomeApis(GroupInfoViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
