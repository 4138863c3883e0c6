/*
 * Supplies WhiteBoardViewModel instances through a Dagger Factory that has no dependencies. get()
 * builds a new view model on every call, while create() always returns the same shared factory.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard;

import dagger.internal.Factory;

public final class WhiteBoardViewModel_Factory implements Factory<WhiteBoardViewModel> {
  @Override
  public WhiteBoardViewModel get() {
    return newInstance();
  }

  public static WhiteBoardViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WhiteBoardViewModel newInstance() {
    return new WhiteBoardViewModel();
  }

  /**
   * Holder class: INSTANCE is built only when create() first reads it, and the JVM's class
   * initialisation makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final WhiteBoardViewModel_Factory INSTANCE = new WhiteBoardViewModel_Factory();
  }
}
