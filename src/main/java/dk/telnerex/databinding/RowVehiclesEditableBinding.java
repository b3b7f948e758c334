/*
 * Gives typed access to a vehicle row layout with name, model and licence plate text plus edit and
 * remove icons. The inflate overloads build the tree from the row layout and pass it to bind, and
 * bind also accepts an existing tree. bind casts the root first and exposes it both as the
 * container and through getRoot. It then checks five children in a fixed order and throws with the
 * resource name of the first one missing.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowVehiclesEditableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView licensePlateTextView;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView removeImageView;

  /**
   * Private, so bind is the only place instances come from, after all five lookups have succeeded.
   */
  private RowVehiclesEditableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView editImageView,
      @NonNull TextView licensePlateTextView, @NonNull TextView modelTextView,
      @NonNull TextView nameTextView, @NonNull ImageView removeImageView) {
    this.rootView = rootView;
    this.container = container;
    this.editImageView = editImageView;
    this.licensePlateTextView = licensePlateTextView;
    this.modelTextView = modelTextView;
    this.nameTextView = nameTextView;
    this.removeImageView = removeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehiclesEditableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehiclesEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters, while the addView below handles
    // attaching.
    View root = inflater.inflate(R.layout.row_vehicles_editable, parent, false);
    // A caller passing true has to supply a parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The container cast runs before any lookup, so a root of another type fails with
   * ClassCastException before a missing child could be reported.
   */
  @NonNull
  public static RowVehiclesEditableBinding bind(@NonNull View rootView) {
    // The root view doubles as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the first missing view in
      // this order.
      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.licensePlateTextView;
      TextView licensePlateTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTextView == null) {
        break missingId;
      }

      id = R.id.modelTextView;
      TextView modelTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      // The root is cast a second time here and passed for both the root and the container, which
      // makes the two fields share one view.
      return new RowVehiclesEditableBinding((ConstraintLayout) rootView, container, editImageView,
          licensePlateTextView, modelTextView, nameTextView, removeImageView);
    }
    // For example, "dk.telnerex:id/removeImageView" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
