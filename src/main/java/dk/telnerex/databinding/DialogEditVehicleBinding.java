/*
 * Wraps one inflated dialog_edit_vehicle tree and exposes its name and licence plate EditText
 * fields and a submit MaterialButton. inflate feeds bind, which finds the three ids in a fixed
 * order and throws with the resource name of the first missing one. Reading the inputs and
 * handling the button are left to callers.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_edit_vehicle. bind constructs it only when every view is present.
 */
public final class DialogEditVehicleBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind sets it by casting, so a root that is not a
   * ConstraintLayout throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText licensePlateEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final MaterialButton submitButton;

  private DialogEditVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText licensePlateEditText,
      @NonNull EditText nameEditText,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.licensePlateEditText = licensePlateEditText;
    this.nameEditText = nameEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the dialog's own root even when a parent
    // is passed.
    View root = inflater.inflate(R.layout.dialog_edit_vehicle, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditVehicleBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, the break jumps past the return, and id then holds the failed id. For
    // example, it is R.id.nameEditText when only the name field is missing.
    missingId: {
      id = R.id.licensePlateEditText;
      EditText licensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new DialogEditVehicleBinding((ConstraintLayout) rootView, licensePlateEditText, nameEditText, submitButton);
    }
    // Resolves the id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
