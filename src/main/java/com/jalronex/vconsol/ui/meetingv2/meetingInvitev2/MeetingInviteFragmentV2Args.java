/*
 * Carries the single boolean navigation argument "active" for MeetingInviteFragmentV2, moving it
 * between a Bundle or SavedStateHandle and a typed getter. fromBundle() and fromSavedStateHandle()
 * read the value into a private map and throw IllegalArgumentException when it is absent, since it
 * has no default. toBundle() and toSavedStateHandle() write it back out, and Builder makes
 * modified copies.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInvitev2;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MeetingInviteFragmentV2Args implements NavArgs {
  /**
   * A raw map keyed by argument name. Both factory methods and both Builder constructors put
   * "active" into it or throw, so getActive() always finds a Boolean to unbox.
   */
  private final HashMap arguments = new HashMap();

  private MeetingInviteFragmentV2Args() {
  }

  private MeetingInviteFragmentV2Args(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public static MeetingInviteFragmentV2Args fromBundle(Bundle bundle) {
    MeetingInviteFragmentV2Args __result = new MeetingInviteFragmentV2Args();
    bundle.setClassLoader(MeetingInviteFragmentV2Args.class.getClassLoader());
    if (bundle.containsKey("active")) {
      boolean active;
      active = bundle.getBoolean("active");
      __result.arguments.put("active", active);
    } else {
      throw new IllegalArgumentException("Required argument \"active\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public static MeetingInviteFragmentV2Args fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    MeetingInviteFragmentV2Args __result = new MeetingInviteFragmentV2Args();
    if (savedStateHandle.contains("active")) {
      boolean active;
      // A key that is present but holds null throws a NullPointerException while unboxing here,
      // rather than the IllegalArgumentException below.
      active = (Boolean) savedStateHandle.get("active");
      __result.arguments.put("active", active);
    } else {
      throw new IllegalArgumentException("Required argument \"active\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getActive() {
    return (boolean) arguments.get("active");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("active")) {
      boolean active = (boolean) arguments.get("active");
      __result.putBoolean("active", active);
    }
    return __result;
  }

  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("active")) {
      boolean active = (boolean) arguments.get("active");
      __result.set("active", active);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MeetingInviteFragmentV2Args that = (MeetingInviteFragmentV2Args) object;
    // Both maps always hold "active", so this check passes and the value comparison decides; for
    // example, true against false returns false.
    if (arguments.containsKey("active") != that.arguments.containsKey("active")) {
      return false;
    }
    if (getActive() != that.getActive()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, true gives 31*1+1 = 32 and false gives 31, so equal args always share a
    // hash.
    result = 31 * result + (getActive() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MeetingInviteFragmentV2Args{"
        + "active=" + getActive()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setActive() here leaves the original unchanged; build() copies
     * again, so later builder edits never reach args already built.
     */
    public Builder(MeetingInviteFragmentV2Args original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean active) {
      this.arguments.put("active", active);
    }

    public MeetingInviteFragmentV2Args build() {
      MeetingInviteFragmentV2Args result = new MeetingInviteFragmentV2Args(arguments);
      return result;
    }

    public Builder setActive(boolean active) {
      this.arguments.put("active", active);
      return this;
    }

    public boolean getActive() {
      return (boolean) arguments.get("active");
    }
  }
}
