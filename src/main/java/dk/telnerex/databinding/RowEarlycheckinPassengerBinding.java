/*
 * Binds the row_earlycheckin_passenger layout to typed fields. inflate builds the view tree, and
 * bind finds ten child views by id. bind also takes the root itself as
 * primaryPassengerRowConstraintLayout, then constructs a holder whose fields do not change
 * afterwards. getRoot and primaryPassengerRowConstraintLayout return one and the same
 * ConstraintLayout. A missing child stops binding with an exception naming its id resource, and no
 * holder is created.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowEarlycheckinPassengerBinding implements ViewBinding {
  /**
   * Shared with primaryPassengerRowConstraintLayout; both hold the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editImageView;

  /**
   * Bound as a LinearLayout, so the view with this id in the layout must be a LinearLayout;
   * otherwise the generic lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout keysLayout;

  @NonNull
  public final TextView passengerBirthDateTextView;

  @NonNull
  public final TextView passengerFullNameTextView;

  @NonNull
  public final TextView passengerGenderTextView;

  @NonNull
  public final ImageView passengerIconImageView;

  @NonNull
  public final TextView passengerNationalityTextView;

  /**
   * The row root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout primaryPassengerRowConstraintLayout;

  @NonNull
  public final ImageView removeImageView;

  @NonNull
  public final ProgressBar syncProgressBar;

  /**
   * Same type requirement as keysLayout: the view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout valuesLayout;

  /**
   * Arguments are positional and several share the TextView or ImageView type. The call in bind
   * must keep this order, or views land in the wrong fields without a compile error.
   */
  private RowEarlycheckinPassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editImageView, @NonNull LinearLayout keysLayout,
      @NonNull TextView passengerBirthDateTextView, @NonNull TextView passengerFullNameTextView,
      @NonNull TextView passengerGenderTextView, @NonNull ImageView passengerIconImageView,
      @NonNull TextView passengerNationalityTextView,
      @NonNull ConstraintLayout primaryPassengerRowConstraintLayout,
      @NonNull ImageView removeImageView, @NonNull ProgressBar syncProgressBar,
      @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.keysLayout = keysLayout;
    this.passengerBirthDateTextView = passengerBirthDateTextView;
    this.passengerFullNameTextView = passengerFullNameTextView;
    this.passengerGenderTextView = passengerGenderTextView;
    this.passengerIconImageView = passengerIconImageView;
    this.passengerNationalityTextView = passengerNationalityTextView;
    this.primaryPassengerRowConstraintLayout = primaryPassengerRowConstraintLayout;
    this.removeImageView = removeImageView;
    this.syncProgressBar = syncProgressBar;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this row's root; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.row_earlycheckin_passenger, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinPassengerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null leaves the block with id naming that view, and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.keysLayout;
      LinearLayout keysLayout = ViewBindings.findChildViewById(rootView, id);
      if (keysLayout == null) {
        break missingId;
      }

      id = R.id.passengerBirthDateTextView;
      TextView passengerBirthDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerBirthDateTextView == null) {
        break missingId;
      }

      id = R.id.passengerFullNameTextView;
      TextView passengerFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerFullNameTextView == null) {
        break missingId;
      }

      id = R.id.passengerGenderTextView;
      TextView passengerGenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerGenderTextView == null) {
        break missingId;
      }

      id = R.id.passengerIconImageView;
      ImageView passengerIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengerIconImageView == null) {
        break missingId;
      }

      id = R.id.passengerNationalityTextView;
      TextView passengerNationalityTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerNationalityTextView == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only beneath the root. No id
      // is set here, since this step cannot fail as a lookup.
      ConstraintLayout primaryPassengerRowConstraintLayout = (ConstraintLayout) rootView;

      // Setting id again before each lookup keeps the error message correct after the step above.
      id = R.id.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.syncProgressBar;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.valuesLayout;
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      // The root is cast once more for rootView, giving two fields that reference the same object.
      return new RowEarlycheckinPassengerBinding((ConstraintLayout) rootView, editImageView,
          keysLayout, passengerBirthDateTextView, passengerFullNameTextView,
          passengerGenderTextView, passengerIconImageView, passengerNationalityTextView,
          primaryPassengerRowConstraintLayout, removeImageView, syncProgressBar, valuesLayout);
    }
    // The message names the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
