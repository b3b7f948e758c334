/*
 * Binds one inflated dialog_profile_edit_passenger tree and exposes a RecyclerView named
 * editPassengerForm and a title TextView. inflate feeds bind, which looks up editPassengerForm and
 * then titleTextView, throwing with the resource name of the first one missing.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_profile_edit_passenger. bind constructs it only when every view is present.
 */
public final class DialogProfileEditPassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView, so its rows come from an adapter that callers must set; none is set here.
   */
  @NonNull
  public final RecyclerView editPassengerForm;

  @NonNull
  public final TextView titleTextView;

  private DialogProfileEditPassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView editPassengerForm,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.editPassengerForm = editPassengerForm;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileEditPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileEditPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always detached, so the returned view is this layout's root. A parent, if present, supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_profile_edit_passenger, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise a NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileEditPassengerBinding bind(@NonNull View rootView) {
    int id;
    // When editPassengerForm is missing, the first check breaks, titleTextView is never looked up,
    // and id stays R.id.editPassengerForm.
    missingId: {
      id = R.id.editPassengerForm;
      RecyclerView editPassengerForm = ViewBindings.findChildViewById(rootView, id);
      if (editPassengerForm == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogProfileEditPassengerBinding((ConstraintLayout) rootView, editPassengerForm, titleTextView);
    }
    // Resolves to package:id/name form, for example ending in id/titleTextView when only the title
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
