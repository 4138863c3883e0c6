/*
 * Carries two navigation arguments, a Conference under the key "conference" and an
 * ActiveConference under "active_conference", in one raw HashMap, and converts them to and from a
 * Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle require both keys and throw
 * IllegalArgumentException if either is absent. toBundle and toSavedStateHandle write back only
 * the keys present in the map. Builder assembles a map from two values or from an existing
 * instance, and build() copies that map into a new instance. equals, hashCode and toString depend
 * only on the two stored values and on which keys are present.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

public class ConferenceInfoFragmentArgs implements NavArgs {
  /**
   * Keyed by the argument names. A key mapped to null is not the same as an absent key: toBundle
   * writes a null entry only for present keys, and equals compares key presence.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static factories, which fill the map themselves.
   */
  private ConferenceInfoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ConferenceInfoFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later puts on the Builder's map do not reach this instance;
    // the Conference objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConferenceInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConferenceInfoFragmentArgs __result = new ConferenceInfoFragmentArgs();
    // Gives the Bundle the class loader that loaded this class, so it can unparcel the custom
    // Conference and ActiveConference types when get is called.
    bundle.setClassLoader(ConferenceInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("conference")) {
      // The test is on the declared class, not on the stored value, so a key holding null passes
      // and is stored as null; the else branch is reached only if Conference implements neither
      // interface.
      if (Parcelable.class.isAssignableFrom(Conference.class) || Serializable.class.isAssignableFrom(Conference.class)) {
        Conference conference = (Conference) bundle.get("conference");
        __result.arguments.put("conference", conference);
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no fallback value, so a caller that omits the key fails here rather than getting
      // null later.
      throw new IllegalArgumentException("Required argument \"conference\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("active_conference")) {
      if (Parcelable.class.isAssignableFrom(ActiveConference.class) || Serializable.class.isAssignableFrom(ActiveConference.class)) {
        ActiveConference activeConference = (ActiveConference) bundle.get("active_conference");
        __result.arguments.put("active_conference", activeConference);
      } else {
        throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"active_conference\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConferenceInfoFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ConferenceInfoFragmentArgs __result = new ConferenceInfoFragmentArgs();
    // Unlike fromBundle there is no interface check; a value of the wrong type under this key
    // throws ClassCastException at the cast.
    if (savedStateHandle.contains("conference")) {
      Conference conference = (Conference) savedStateHandle.get("conference");
      __result.arguments.put("conference", conference);
    } else {
      throw new IllegalArgumentException("Required argument \"conference\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("active_conference")) {
      ActiveConference activeConference = (ActiveConference) savedStateHandle.get("active_conference");
      __result.arguments.put("active_conference", activeConference);
    } else {
      throw new IllegalArgumentException("Required argument \"active_conference\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Conference getConference() {
    // Returns null both when the key is absent and when it maps to null; instances made by
    // fromBundle or fromSavedStateHandle always have the key.
    return (Conference) arguments.get("conference");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ActiveConference getActiveConference() {
    return (ActiveConference) arguments.get("active_conference");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("conference")) {
      Conference conference = (Conference) arguments.get("conference");
      // A null value takes this branch because Class.cast(null) succeeds for any type. For
      // example, new Builder(null, a).build().toBundle() stores a null Parcelable under
      // "conference".
      if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
        __result.putParcelable("conference", (Parcelable) Parcelable.class.cast(conference));
      } else if (Serializable.class.isAssignableFrom(Conference.class)) {
        __result.putSerializable("conference", (Serializable) Serializable.class.cast(conference));
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("active_conference")) {
      // Same three-way choice as for "conference": Parcelable or null first, then Serializable,
      // otherwise an exception.
      ActiveConference activeConference = (ActiveConference) arguments.get("active_conference");
      if (Parcelable.class.isAssignableFrom(ActiveConference.class) || activeConference == null) {
        __result.putParcelable("active_conference", (Parcelable) Parcelable.class.cast(activeConference));
      } else if (Serializable.class.isAssignableFrom(ActiveConference.class)) {
        __result.putSerializable("active_conference", (Serializable) Serializable.class.cast(activeConference));
      } else {
        throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, but stores each value with set, so a SavedStateHandle-based ViewModel can
    // read the same keys.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("conference")) {
      Conference conference = (Conference) arguments.get("conference");
      if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
        __result.set("conference",(Parcelable) Parcelable.class.cast(conference));
      } else if (Serializable.class.isAssignableFrom(Conference.class)) {
        __result.set("conference", (Serializable) Serializable.class.cast(conference));
      } else {
        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("active_conference")) {
      ActiveConference activeConference = (ActiveConference) arguments.get("active_conference");
      if (Parcelable.class.isAssignableFrom(ActiveConference.class) || activeConference == null) {
        __result.set("active_conference",(Parcelable) Parcelable.class.cast(activeConference));
      } else if (Serializable.class.isAssignableFrom(ActiveConference.class)) {
        __result.set("active_conference", (Serializable) Serializable.class.cast(activeConference));
      } else {
        throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ConferenceInfoFragmentArgs that = (ConferenceInfoFragmentArgs) object;
    // Checked before the values because the getters cannot tell an absent key from one mapped to
    // null.
    if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
      return false;
    }
    // Null-safe comparison that relies on Conference.equals when this side is non-null.
    if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
      return false;
    }
    if (arguments.containsKey("active_conference") != that.arguments.containsKey("active_conference")) {
      return false;
    }
    // Same null-safe comparison for the active conference, using ActiveConference.equals.
    if (getActiveConference() != null ? !getActiveConference().equals(that.getActiveConference()) : that.getActiveConference() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Absent keys and null values both add 0, so two instances with no values hash to 31 * (31 * 1
    // + 0) + 0 = 961. This stays consistent with equals, which is only stricter.
    result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
    result = 31 * result + (getActiveConference() != null ? getActiveConference().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints null for absent or null values.
    return "ConferenceInfoFragmentArgs{"
        + "conference=" + getConference()
        + ", activeConference=" + getActiveConference()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ConferenceInfoFragmentArgs original) {
      // Copies the original's entries, so setter calls on this builder leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@Nullable Conference conference, @Nullable ActiveConference activeConference) {
      // Both keys are always put, even with null, so every instance built from this constructor
      // has both keys present and passes toBundle's containsKey checks.
      this.arguments.put("conference", conference);
      this.arguments.put("active_conference", activeConference);
    }

    @NonNull
    public ConferenceInfoFragmentArgs build() {
      // The constructor copies the map, so setter calls on the builder after build() do not alter
      // instances already built.
      ConferenceInfoFragmentArgs result = new ConferenceInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setConference(@Nullable Conference conference) {
      // Returns this so calls can be chained before build().
      this.arguments.put("conference", conference);
      return this;
    }

    @NonNull
    public Builder setActiveConference(@Nullable ActiveConference activeConference) {
      this.arguments.put("active_conference", activeConference);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Conference getConference() {
      // Reads the builder's current map, which reflects any setter calls made so far.
      return (Conference) arguments.get("conference");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActiveConference getActiveConference() {
      return (ActiveConference) arguments.get("active_conference");
    }
  }
}
