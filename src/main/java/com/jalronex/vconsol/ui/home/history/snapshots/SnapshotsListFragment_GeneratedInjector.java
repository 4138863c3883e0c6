/*
 * Declares the one method a component implements to inject a SnapshotsListFragment.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

public interface SnapshotsListFragment_GeneratedInjector {
  void injectSnapshotsListFragment(SnapshotsListFragment snapshotsListFragment);
}
