/*
 * Carries the one required "conference" navigation argument for the share-info bottom sheet, kept
 * in a map under that key. fromBundle and fromSavedStateHandle read it back and throw
 * IllegalArgumentException when the key is absent. toBundle and toSavedStateHandle write it as a
 * Parcelable or Serializable, depending on what Conference implements. Builder collects a value
 * and copies it into a new instance, and equals and hashCode look only at that one entry.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

public class ConferenceShareInfoBottomSheetArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; its one key, "conference", may be mapped to null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the from* methods, which fill the map themselves before returning.
   */
  private ConferenceShareInfoBottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  private ConferenceShareInfoBottomSheetArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ConferenceShareInfoBottomSheetArgs fromBundle(Bundle bundle) {
    ConferenceShareInfoBottomSheetArgs __result = new ConferenceShareInfoBottomSheetArgs();
    // Sets the class loader so the stored Conference can be rebuilt with the app's classes when
    // the Bundle is read.
    bundle.setClassLoader(ConferenceShareInfoBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("conference")) {
      Conference conference;
      // Checked against the Conference type, not the stored value; if Conference is neither
      // Parcelable nor Serializable, reading fails even though the key exists.
      if (Parcelable.class.isAssignableFrom(Conference.class) || Serializable.class.isAssignableFrom(Conference.class)) {
        // A key stored with a null value yields null here, and null is kept as the argument.
        conference = (Conference) bundle.get("conference");
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("conference", conference);
    } else {
      throw new IllegalArgumentException("Required argument \"conference\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ConferenceShareInfoBottomSheetArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ConferenceShareInfoBottomSheetArgs __result = new ConferenceShareInfoBottomSheetArgs();
    // Only key presence is checked; a null value passes and is stored without any type check.
    if (savedStateHandle.contains("conference")) {
      Conference conference;
      conference = savedStateHandle.get("conference");
      __result.arguments.put("conference", conference);
    } else {
      throw new IllegalArgumentException("Required argument \"conference\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public Conference getConference() {
    return (Conference) arguments.get("conference");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the key is absent the Bundle is returned empty rather than with a null entry.
    if (arguments.containsKey("conference")) {
      Conference conference = (Conference) arguments.get("conference");
      // A null conference takes this branch even if Conference is Serializable-only, because
      // Parcelable.class.cast(null) returns null without throwing, so the key is written with a
      // null value.
      if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
        __result.putParcelable("conference", (Parcelable) Parcelable.class.cast(conference));
      } else if (Serializable.class.isAssignableFrom(Conference.class)) {
        __result.putSerializable("conference", (Serializable) Serializable.class.cast(conference));
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("conference")) {
      Conference conference = (Conference) arguments.get("conference");
      // Same choice as toBundle: Parcelable first, null also allowed here, Serializable next,
      // otherwise an exception.
      if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
        __result.set("conference", (Parcelable) Parcelable.class.cast(conference));
      } else if (Serializable.class.isAssignableFrom(Conference.class)) {
        __result.set("conference", (Serializable) Serializable.class.cast(conference));
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    ConferenceShareInfoBottomSheetArgs that = (ConferenceShareInfoBottomSheetArgs) object;
    // Two instances differ if only one holds the key, even when both would return null from
    // getConference.
    if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
      return false;
    }
    // Null-safe comparison using Conference.equals.
    if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null conference the result is 31 * 1 + 0 = 31; otherwise it is 31 plus the
    // conference's hash.
    result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConferenceShareInfoBottomSheetArgs{"
        + "conference=" + getConference()
        + "}";
  }

  /**
   * Mutable staging area; each build() copies the map, so later setConference calls do not change
   * instances that were already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ConferenceShareInfoBottomSheetArgs original) {
      // Copies the original's map entry by entry; the Conference object itself is shared, not
      // duplicated.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(Conference conference) {
      // Accepts null, which then flows through build() and toBundle() as a null argument.
      this.arguments.put("conference", conference);
    }

    public ConferenceShareInfoBottomSheetArgs build() {
      ConferenceShareInfoBottomSheetArgs result = new ConferenceShareInfoBottomSheetArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setConference(Conference conference) {
      this.arguments.put("conference", conference);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }
  }
}
