/*
 * Wraps the waiting_participants_fragment layout, which binds one included layout through its own
 * binding class. inflate creates the view tree and calls bind. bind locates the include root by
 * the include_participants_container ID and wraps it with
 * IncludeParticipantsContainerBinding.bind. It returns a binding holding that nested object and
 * the ConstraintLayout root, or throws a NullPointerException naming the missing ID.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class WaitingParticipantsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included layout; its own fields give access to the included views.
   */
  @NonNull
  public final IncludeParticipantsContainerBinding includeParticipantsContainer;

  private WaitingParticipantsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeParticipantsContainerBinding includeParticipantsContainer) {
    this.rootView = rootView;
    this.includeParticipantsContainer = includeParticipantsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingParticipantsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied and nothing is attached, so root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingParticipantsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if any, only informs layout parameters.
    View root = inflater.inflate(R.layout.waiting_participants_fragment, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingParticipantsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_participants_container;
      // Kept as a plain View because it is passed straight to the nested bind.
      View includeParticipantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeParticipantsContainer == null) {
        break missingId;
      }
      // Reached only when the include root exists; id still holds
      // R.id.include_participants_container, the only ID this method can report.
      IncludeParticipantsContainerBinding binding_includeParticipantsContainer = IncludeParticipantsContainerBinding.bind(includeParticipantsContainer);

      // Fails with ClassCastException if the fragment root is not a ConstraintLayout.
      return new WaitingParticipantsFragmentBinding((ConstraintLayout) rootView, binding_includeParticipantsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
