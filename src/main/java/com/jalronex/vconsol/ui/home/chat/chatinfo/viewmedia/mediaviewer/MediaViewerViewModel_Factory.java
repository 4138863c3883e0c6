/*
 * Supplies MediaViewerViewModel instances through Dagger's Factory interface. create always
 * returns the same shared factory, while get and newInstance build a new view model on every call.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaViewerViewModel_Factory implements Factory<MediaViewerViewModel> {
  @Override
  public MediaViewerViewModel get() {
    return newInstance();
  }

  public static MediaViewerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaViewerViewModel newInstance() {
    return new MediaViewerViewModel();
  }

  // The holder class is loaded only on the first create call, so the JVM's class initialization
  // rules give a lazy, thread-safe single instance.
  private static final class InstanceHolder {
    private static final MediaViewerViewModel_Factory INSTANCE = new MediaViewerViewModel_Factory();
  }
}
