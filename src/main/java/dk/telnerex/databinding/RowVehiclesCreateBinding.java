/*
 * Gives typed access to a form row with a title, name and licence plate labels, their two text
 * inputs and a submit button. The inflate overloads build the tree from the row layout and pass it
 * to bind, and bind works on any tree that is already inflated. bind finds the six children in a
 * fixed order and builds the binding only when all of them exist; otherwise it throws with the
 * resource name of the first one missing. Nothing in this class reads the inputs or handles the
 * button; it only exposes them.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowVehiclesCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText licensePlateEditText;

  @NonNull
  public final TextView licensePlateTextView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind calls it only after all six lookups have succeeded, so no field is null.
   */
  private RowVehiclesCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText licensePlateEditText, @NonNull TextView licensePlateTextView,
      @NonNull EditText nameEditText, @NonNull TextView nameTextView,
      @NonNull MaterialButton submitButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.licensePlateEditText = licensePlateEditText;
    this.licensePlateTextView = licensePlateTextView;
    this.nameEditText = nameEditText;
    this.nameTextView = nameTextView;
    this.submitButton = submitButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehiclesCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehiclesCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false uses the parent's layout parameters without adding the
    // view, and the addView below does the attaching instead.
    View root = inflater.inflate(R.layout.row_vehicles_create, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehiclesCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so the error path reports exactly the view that
      // failed.
      id = R.id.licensePlateEditText;
      EditText licensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateEditText == null) {
        break missingId;
      }

      id = R.id.licensePlateTextView;
      TextView licensePlateTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTextView == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // The generic lookup is cast on assignment, so a view with this id that is not a
      // MaterialButton causes a ClassCastException rather than the missing-view error.
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RowVehiclesCreateBinding((ConstraintLayout) rootView, licensePlateEditText,
          licensePlateTextView, nameEditText, nameTextView, submitButton, titleTextView);
    }
    // For example, "dk.telnerex:id/submitButton" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
