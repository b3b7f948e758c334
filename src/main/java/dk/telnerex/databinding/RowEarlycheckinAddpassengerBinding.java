/*
 * Wraps the row_earlycheckin_addpassenger layout. inflate builds the view tree, and bind finds one
 * button and two text views by id beneath the root. The result is a holder with public fields for
 * those views, and getRoot returns the ConstraintLayout root. If any of the three views is absent,
 * binding ends with an exception that names it.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowEarlycheckinAddpassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addPassengerButton;

  @NonNull
  public final TextView disabledTextView;

  @NonNull
  public final TextView validationErrorTextView;

  private RowEarlycheckinAddpassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addPassengerButton, @NonNull TextView disabledTextView,
      @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.addPassengerButton = addPassengerButton;
    this.disabledTextView = disabledTextView;
    this.validationErrorTextView = validationErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinAddpassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent layout parameters; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinAddpassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.row_earlycheckin_addpassenger, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinAddpassengerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. Later
    // lookups are skipped.
    missingId: {
      id = R.id.addPassengerButton;
      MaterialButton addPassengerButton = ViewBindings.findChildViewById(rootView, id);
      if (addPassengerButton == null) {
        break missingId;
      }

      id = R.id.disabledTextView;
      TextView disabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (disabledTextView == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException.
      return new RowEarlycheckinAddpassengerBinding((ConstraintLayout) rootView, addPassengerButton,
          disabledTextView, validationErrorTextView);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
