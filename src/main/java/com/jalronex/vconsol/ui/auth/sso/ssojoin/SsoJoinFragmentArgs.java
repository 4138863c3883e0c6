/*
 * Holds a set of navigation arguments in one untyped map: three nullable objects stored under
 * "ssotypelist", "join_params" and "join_error_response", and a required boolean stored under
 * "audio_only". Instances are created by reading a Bundle or SavedStateHandle with the static
 * factories, or through Builder. toBundle and toSavedStateHandle write the same keys back out. The
 * getters cast map entries to their declared types, and equals, hashCode and toString all read
 * through those getters.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList;

import java.io.Serializable;
import java.util.HashMap;

public class SsoJoinFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to typed value or null. Every shown construction path stores
   * audio_only. The three object keys are missing from an instance built from Builder(boolean)
   * until the matching setter adds them.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factories, which fill the map themselves.
   */
  private SsoJoinFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SsoJoinFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later setter calls on the Builder that supplied the map do not
    // change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SsoJoinFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SsoJoinFragmentArgs result = new SsoJoinFragmentArgs();
    // The class loader must be set before bundle.get so the bundle can unmarshal Parcelable or
    // Serializable values of the app's own classes.
    bundle.setClassLoader(SsoJoinFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ssotypelist")) {
      // This test looks at the declared class, not at the stored value. It throws only when
      // SsoLoginResponseDataList implements neither interface, so for a given build it either
      // always throws or never does.
      if (!Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) && !Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) bundle.get("ssotypelist");
      result.arguments.put("ssotypelist", ssotypelist);
    } else {
      // An absent object argument is stored as an explicit null, so the key exists afterwards;
      // equals relies on key presence.
      result.arguments.put("ssotypelist", null);
    }
    if (bundle.containsKey("join_params")) {
      if (!Parcelable.class.isAssignableFrom(JoinParamsToServer.class) && !Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      JoinParamsToServer joinParams = (JoinParamsToServer) bundle.get("join_params");
      result.arguments.put("join_params", joinParams);
    } else {
      result.arguments.put("join_params", null);
    }
    if (bundle.containsKey("join_error_response")) {
      if (!Parcelable.class.isAssignableFrom(JoinErrorResponse.class) && !Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) bundle.get("join_error_response");
      result.arguments.put("join_error_response", joinErrorResponse);
    } else {
      result.arguments.put("join_error_response", null);
    }
    // audio_only has no default value, so a bundle without it cannot be turned into args.
    if (bundle.containsKey("audio_only")) {
      boolean audioOnly = bundle.getBoolean("audio_only");
      result.arguments.put("audio_only", audioOnly);
    } else {
      throw new IllegalArgumentException("Required argument \"audio_only\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SsoJoinFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SsoJoinFragmentArgs result = new SsoJoinFragmentArgs();
    if (savedStateHandle.contains("ssotypelist")) {
      // Unlike fromBundle, there is no class-loader setup and no interface check here. A value of
      // the wrong type fails at this cast with ClassCastException.
      SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) savedStateHandle.get("ssotypelist");
      result.arguments.put("ssotypelist", ssotypelist);
    } else {
      result.arguments.put("ssotypelist", null);
    }
    if (savedStateHandle.contains("join_params")) {
      JoinParamsToServer joinParams = (JoinParamsToServer) savedStateHandle.get("join_params");
      result.arguments.put("join_params", joinParams);
    } else {
      result.arguments.put("join_params", null);
    }
    if (savedStateHandle.contains("join_error_response")) {
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) savedStateHandle.get("join_error_response");
      result.arguments.put("join_error_response", joinErrorResponse);
    } else {
      result.arguments.put("join_error_response", null);
    }
    if (savedStateHandle.contains("audio_only")) {
      // The cast unboxes a Boolean, so a null stored under audio_only would throw
      // NullPointerException here.
      boolean audioOnly = (boolean) savedStateHandle.get("audio_only");
      result.arguments.put("audio_only", audioOnly);
    } else {
      throw new IllegalArgumentException("Required argument \"audio_only\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Nullable
  public SsoLoginResponseDataList getSsotypelist() {
    return (SsoLoginResponseDataList) arguments.get("ssotypelist");
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Nullable
  public JoinParamsToServer getJoinParams() {
    return (JoinParamsToServer) arguments.get("join_params");
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Nullable
  public JoinErrorResponse getJoinErrorResponse() {
    return (JoinErrorResponse) arguments.get("join_error_response");
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  public boolean getAudioOnly() {
    // Unboxing succeeds because each shown construction path puts a non-null Boolean under
    // audio_only.
    return (boolean) arguments.get("audio_only");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("ssotypelist")) {
      SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) arguments.get("ssotypelist");
      // A null value always takes the putParcelable branch, whatever the class, so null is stored
      // as a plain null entry. A non-null value goes in as Parcelable when its class is
      // Parcelable, even if it is also Serializable.
      if (Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || ssotypelist == null) {
        __result.putParcelable("ssotypelist", (Parcelable) Parcelable.class.cast(ssotypelist));
      } else if (Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
        __result.putSerializable("ssotypelist", (Serializable) Serializable.class.cast(ssotypelist));
      } else {
        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is still written as null, so the resulting bundle always holds all three
      // object keys. Reading it back with fromBundle yields explicit nulls.
      __result.putSerializable("ssotypelist", null);
    }
    if (arguments.containsKey("join_params")) {
      JoinParamsToServer joinParams = (JoinParamsToServer) arguments.get("join_params");
      if (Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
        __result.putParcelable("join_params", (Parcelable) Parcelable.class.cast(joinParams));
      } else if (Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
        __result.putSerializable("join_params", (Serializable) Serializable.class.cast(joinParams));
      } else {
        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("join_params", null);
    }
    if (arguments.containsKey("join_error_response")) {
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
        __result.putParcelable("join_error_response", (Parcelable) Parcelable.class.cast(joinErrorResponse));
      } else if (Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        __result.putSerializable("join_error_response", (Serializable) Serializable.class.cast(joinErrorResponse));
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("join_error_response", null);
    }
    // audio_only is written only when present, so fromBundle on this output throws if the key was
    // somehow absent.
    if (arguments.containsKey("audio_only")) {
      boolean audioOnly = (boolean) arguments.get("audio_only");
      __result.putBoolean("audio_only", audioOnly);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Same branching as toBundle, but the values go into a fresh SavedStateHandle through set,
    // which fromSavedStateHandle reads back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("ssotypelist")) {
      SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) arguments.get("ssotypelist");
      if (Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || ssotypelist == null) {
        __result.set("ssotypelist", (Parcelable) Parcelable.class.cast(ssotypelist));
      } else if (Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
        __result.set("ssotypelist", (Serializable) Serializable.class.cast(ssotypelist));
      } else {
        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // As in toBundle, absent object arguments still produce a null entry, so contains() is true
      // for all three keys in the result.
      __result.set("ssotypelist", null);
    }
    if (arguments.containsKey("join_params")) {
      JoinParamsToServer joinParams = (JoinParamsToServer) arguments.get("join_params");
      if (Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
        __result.set("join_params", (Parcelable) Parcelable.class.cast(joinParams));
      } else if (Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
        __result.set("join_params", (Serializable) Serializable.class.cast(joinParams));
      } else {
        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("join_params", null);
    }
    if (arguments.containsKey("join_error_response")) {
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
        __result.set("join_error_response", (Parcelable) Parcelable.class.cast(joinErrorResponse));
      } else if (Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        __result.set("join_error_response", (Serializable) Serializable.class.cast(joinErrorResponse));
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("join_error_response", null);
    }
    if (arguments.containsKey("audio_only")) {
      boolean audioOnly = (boolean) arguments.get("audio_only");
      __result.set("audio_only", audioOnly);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Uses an exact class comparison rather than instanceof, so an object of any other class is
    // never equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SsoJoinFragmentArgs that = (SsoJoinFragmentArgs) object;
    // Key presence is compared before the values. For example, Builder(true).build() has no
    // ssotypelist key, while fromBundle applied to its toBundle output has that key mapped to
    // null. Those two instances are unequal even though both getters return null.
    if (arguments.containsKey("ssotypelist") != that.arguments.containsKey("ssotypelist")) {
      return false;
    }
    // Null-aware comparison: two nulls match, a null and a non-null do not, and otherwise the
    // value's own equals decides.
    if (getSsotypelist() != null ? !getSsotypelist().equals(that.getSsotypelist()) : that.getSsotypelist() != null) {
      return false;
    }
    if (arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
      return false;
    }
    if (getJoinParams() != null ? !getJoinParams().equals(that.getJoinParams()) : that.getJoinParams() != null) {
      return false;
    }
    if (arguments.containsKey("join_error_response") != that.arguments.containsKey("join_error_response")) {
      return false;
    }
    if (getJoinErrorResponse() != null ? !getJoinErrorResponse().equals(that.getJoinErrorResponse()) : that.getJoinErrorResponse() != null) {
      return false;
    }
    if (arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
      return false;
    }
    // Both sides hold audio_only at this point, so both unboxing getters find a value.
    return getAudioOnly() == that.getAudioOnly();
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier fold over the four getters. For all-null objects with audioOnly true:
    // 1 becomes 31, then 961, then 29791, then 29791*31+1 = 923522. Key presence is ignored, so
    // instances that equals separates only by presence still share a hash, which is allowed.
    int result = 1;
    result = 31 * result + (getSsotypelist() != null ? getSsotypelist().hashCode() : 0);
    result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
    result = 31 * result + (getJoinErrorResponse() != null ? getJoinErrorResponse().hashCode() : 0);
    result = 31 * result + (getAudioOnly() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Null object arguments print as "null"; audioOnly prints as true or false.
    return "SsoJoinFragmentArgs{"
        + "ssotypelist=" + getSsotypelist()
        + ", joinParams=" + getJoinParams()
        + ", joinErrorResponse=" + getJoinErrorResponse()
        + ", audioOnly=" + getAudioOnly()
        + "}";
  }

  /**
   * Mutable counterpart used to assemble or alter args before build. It keeps its own map with the
   * same keys as the outer class.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SsoJoinFragmentArgs original) {
      // Copies the original's entries, including its key presence. The argument objects themselves
      // are shared, not cloned.
      this.arguments.putAll(original.arguments);
    }

    /**
     * The required boolean is a constructor parameter, so every Builder starts with audio_only
     * set. The object keys stay absent until their setters run.
     */
    public Builder(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
    }

    @NonNull
    public SsoJoinFragmentArgs build() {
      // The private constructor copies this map, so the Builder can keep being modified and build
      // again without affecting earlier results.
      SsoJoinFragmentArgs result = new SsoJoinFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSsotypelist(@Nullable SsoLoginResponseDataList ssotypelist) {
      // Passing null adds the key with a null value, which equals treats differently from leaving
      // the key absent.
      this.arguments.put("ssotypelist", ssotypelist);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setJoinParams(@Nullable JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setJoinErrorResponse(@Nullable JoinErrorResponse joinErrorResponse) {
      this.arguments.put("join_error_response", joinErrorResponse);
      return this;
    }

    @NonNull
    public Builder setAudioOnly(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
      return this;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Nullable
    public SsoLoginResponseDataList getSsotypelist() {
      // Returns null both when the key is absent and when it holds null; the two cases cannot be
      // told apart here.
      return (SsoLoginResponseDataList) arguments.get("ssotypelist");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Nullable
    public JoinParamsToServer getJoinParams() {
      return (JoinParamsToServer) arguments.get("join_params");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Nullable
    public JoinErrorResponse getJoinErrorResponse() {
      return (JoinErrorResponse) arguments.get("join_error_response");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public boolean getAudioOnly() {
      // Both constructors guarantee an audio_only entry, so this unboxing finds a Boolean.
      return (boolean) arguments.get("audio_only");
    }
  }
}
