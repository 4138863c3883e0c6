/*
 * Carries the one required navigation argument, a WebinarJoinResponse under the key
 * "webinar_data", between Bundle or SavedStateHandle form and a typed getter. fromBundle and
 * fromSavedStateHandle read the key, throw IllegalArgumentException when it is missing or null,
 * and store the value in the private map. toBundle and toSavedStateHandle write it back out,
 * picking Parcelable or Serializable storage from the interfaces the class implements. Builder
 * makes instances directly, from a value or by copying another instance. equals, hashCode and
 * toString depend only on that single entry.
 */
package com.jalronex.vconsol.ui.webinar.webinarview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinResponse;

import java.io.Serializable;
import java.util.HashMap;

public class WebinarBaseFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "webinar_data" is the only key ever put into it.
   */
  private final HashMap arguments = new HashMap();

  private WebinarBaseFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later setWebinarData calls on the Builder that supplied this map
   * do not change an instance already built.
   */
  private WebinarBaseFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static WebinarBaseFragmentArgs fromBundle(Bundle bundle) {
    WebinarBaseFragmentArgs __result = new WebinarBaseFragmentArgs();
    // The Bundle needs the app's class loader to unmarshal a WebinarJoinResponse stored in it;
    // without it, reading the value can fail with a class-not-found error.
    bundle.setClassLoader(WebinarBaseFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("webinar_data")) {
      WebinarJoinResponse webinarData;
      // The test is on the class, not the value, so its result is the same on every call; the
      // throw branch is reached only if WebinarJoinResponse implements neither interface.
      if (Parcelable.class.isAssignableFrom(WebinarJoinResponse.class) || Serializable.class.isAssignableFrom(WebinarJoinResponse.class)) {
        webinarData = (WebinarJoinResponse) bundle.get("webinar_data");
      } else {
        throw new UnsupportedOperationException(WebinarJoinResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but mapped to null fails here, so the getter never hands back null
      // from a bundle.
      if (webinarData == null) {
        throw new IllegalArgumentException("Argument \"webinar_data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("webinar_data", webinarData);
    } else {
      throw new IllegalArgumentException("Required argument \"webinar_data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WebinarBaseFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    WebinarBaseFragmentArgs __result = new WebinarBaseFragmentArgs();
    if (savedStateHandle.contains("webinar_data")) {
      WebinarJoinResponse webinarData;
      // The generic get is unchecked; a stored value of another type throws ClassCastException at
      // this assignment.
      webinarData = savedStateHandle.get("webinar_data");
      if (webinarData == null) {
        throw new IllegalArgumentException("Argument \"webinar_data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("webinar_data", webinarData);
    } else {
      throw new IllegalArgumentException("Required argument \"webinar_data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public WebinarJoinResponse getWebinarData() {
    // Every creation path either stores a non-null value under this key or throws, so this result
    // keeps the @NonNull promise.
    return (WebinarJoinResponse) arguments.get("webinar_data");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("webinar_data")) {
      WebinarJoinResponse webinarData = (WebinarJoinResponse) arguments.get("webinar_data");
      // Parcelable storage is preferred when the type allows both; a null value also takes this
      // branch, since casting null to Parcelable cannot fail.
      if (Parcelable.class.isAssignableFrom(WebinarJoinResponse.class) || webinarData == null) {
        __result.putParcelable("webinar_data", (Parcelable) Parcelable.class.cast(webinarData));
      } else if (Serializable.class.isAssignableFrom(WebinarJoinResponse.class)) {
        __result.putSerializable("webinar_data", (Serializable) Serializable.class.cast(webinarData));
      } else {
        throw new UnsupportedOperationException(WebinarJoinResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("webinar_data")) {
      WebinarJoinResponse webinarData = (WebinarJoinResponse) arguments.get("webinar_data");
      // Same choice as toBundle, so a handle built here reads back through fromSavedStateHandle.
      if (Parcelable.class.isAssignableFrom(WebinarJoinResponse.class) || webinarData == null) {
        __result.set("webinar_data", (Parcelable) Parcelable.class.cast(webinarData));
      } else if (Serializable.class.isAssignableFrom(WebinarJoinResponse.class)) {
        __result.set("webinar_data", (Serializable) Serializable.class.cast(webinarData));
      } else {
        throw new UnsupportedOperationException(WebinarJoinResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WebinarBaseFragmentArgs that = (WebinarBaseFragmentArgs) object;
    // Presence of the key is compared first so that an instance with the entry never equals one
    // without it, even though both getters could then return null.
    if (arguments.containsKey("webinar_data") != that.arguments.containsKey("webinar_data")) {
      return false;
    }
    if (getWebinarData() != null ? !getWebinarData().equals(that.getWebinarData()) : that.getWebinarData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and folds in the value's hash; for a value hashing to 5 the result is 31 * 1 +
    // 5 = 36. It uses only the value equals compares, so equal instances hash alike.
    result = 31 * result + (getWebinarData() != null ? getWebinarData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebinarBaseFragmentArgs{"
        + "webinarData=" + getWebinarData()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(WebinarJoinResponse webinarData) {
      if (webinarData == null) {
        throw new IllegalArgumentException("Argument \"webinar_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("webinar_data", webinarData);
    }

    /**
     * Copies the original's map entries, so setWebinarData on this builder replaces the value here
     * without touching the original.
     */
    public Builder(WebinarBaseFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public WebinarBaseFragmentArgs build() {
      WebinarBaseFragmentArgs result = new WebinarBaseFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setWebinarData(@NonNull WebinarJoinResponse webinarData) {
      // @NonNull is only an annotation and is not enforced at run time, so the null check is done
      // explicitly.
      if (webinarData == null) {
        throw new IllegalArgumentException("Argument \"webinar_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("webinar_data", webinarData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public WebinarJoinResponse getWebinarData() {
      return (WebinarJoinResponse) arguments.get("webinar_data");
    }
  }
}
