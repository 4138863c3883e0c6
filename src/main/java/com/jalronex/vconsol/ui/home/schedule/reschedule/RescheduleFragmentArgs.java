/*
 * Carries the single required "conference" argument for the reschedule screen and converts it
 * between a Bundle, a SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle
 * read that key and reject a missing or null value with IllegalArgumentException. toBundle and
 * toSavedStateHandle write the value back under the same key. The Builder is the other way to make
 * an instance; its constructor and setter also refuse null, so instances made through these paths
 * hold a non-null conference. equals, hashCode and toString depend only on that one entry.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

public class RescheduleFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; only "conference" is stored, and the key must match what the
   * from and to methods read and write.
   */
  private final HashMap arguments = new HashMap();

  private RescheduleFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RescheduleFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later setConference calls on the Builder do not change this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RescheduleFragmentArgs fromBundle(Bundle bundle) {
    RescheduleFragmentArgs __result = new RescheduleFragmentArgs();
    // The class loader is set before reading so the Conference object can be restored from the
    // bundle.
    bundle.setClassLoader(RescheduleFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("conference")) {
      // Both checks test the Conference class itself, not the value, so the outcome is the same on
      // every call. Only a Conference class that is neither Parcelable nor Serializable would
      // reach the UnsupportedOperationException branch.
      if (Parcelable.class.isAssignableFrom(Conference.class) || Serializable.class.isAssignableFrom(Conference.class)) {
        Conference conference = (Conference) bundle.get("conference");
        if (conference == null) {
          throw new IllegalArgumentException("Argument \"conference\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("conference", conference);
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"conference\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static RescheduleFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    RescheduleFragmentArgs __result = new RescheduleFragmentArgs();
    if (savedStateHandle.contains("conference")) {
      // Unlike fromBundle, no class loader or type check runs here; the stored value is cast to
      // Conference by the assignment.
      Conference conference = savedStateHandle.get("conference");
      if (conference == null) {
        throw new IllegalArgumentException("Argument \"conference\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conference", conference);
    } else {
      throw new IllegalArgumentException("Required argument \"conference\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Conference getConference() {
    return (Conference) arguments.get("conference");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("conference")) {
      Conference conference = (Conference) arguments.get("conference");
      // Parcelable is tried first, so a Conference that implements both interfaces is written with
      // putParcelable. A null value also takes this branch.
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
      if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
        // Uses the same branch order as toBundle, so both outputs hold the conference in the same
        // form.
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
    RescheduleFragmentArgs that = (RescheduleFragmentArgs) object;
    if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
      return false;
    }
    // Compares the conferences with Conference.equals and treats two nulls as equal.
    if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and multiplies by 31 before adding, so a null conference gives 31*1+0 = 31.
    result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RescheduleFragmentArgs{"
        + "conference=" + getConference()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(Conference conference) {
      if (conference == null) {
        throw new IllegalArgumentException("Argument \"conference\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference", conference);
    }

    public Builder(RescheduleFragmentArgs original) {
      // Copies the entries of an existing args object, whose conference was already checked when
      // that object was made.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public RescheduleFragmentArgs build() {
      RescheduleFragmentArgs result = new RescheduleFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setConference(Conference conference) {
      if (conference == null) {
        throw new IllegalArgumentException("Argument \"conference\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference", conference);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }
  }
}
