/*
 * Holds typed references to the seven child views of dialog_checkout_vehicle_selector and to its
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass it to bind, which
 * looks up the views one by one in alphabetical order of id and throws a NullPointerException
 * naming the first one it cannot find. Callers add getRoot to the screen and reach the children
 * through the public final fields, which are never null once the binding exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_checkout_vehicle_selector. bind constructs it only when every view is present.
 */
public final class DialogCheckoutVehicleSelectorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addVehicleTextView;

  @NonNull
  public final EditText licensePlateEditText;

  @NonNull
  public final TextView licensePlateTextView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final MaterialButton submitButton;

  private DialogCheckoutVehicleSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addVehicleTextView,
      @NonNull EditText licensePlateEditText,
      @NonNull TextView licensePlateTextView,
      @NonNull RecyclerView list,
      @NonNull EditText nameEditText,
      @NonNull TextView nameTextView,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.addVehicleTextView = addVehicleTextView;
    this.licensePlateEditText = licensePlateEditText;
    this.licensePlateTextView = licensePlateTextView;
    this.list = list;
    this.nameEditText = nameEditText;
    this.nameTextView = nameTextView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckoutVehicleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckoutVehicleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs; a given parent still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_checkout_vehicle_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here, right after inflation.
    return bind(root);
  }

  @NonNull
  public static DialogCheckoutVehicleSelectorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that failed.
    int id;
    // Any break leaves this block past the return and lands on the throw below.
    missingId: {
      id = R.id.addVehicleTextView;
      TextView addVehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleTextView == null) {
        break missingId;
      }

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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogCheckoutVehicleSelectorBinding((ConstraintLayout) rootView, addVehicleTextView, licensePlateEditText, licensePlateTextView, list, nameEditText, nameTextView, submitButton);
    }
    // Gives the full resource name, in the form package:id/name, e.g. dk.telnerex:id/nameEditText
    // when that view is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
