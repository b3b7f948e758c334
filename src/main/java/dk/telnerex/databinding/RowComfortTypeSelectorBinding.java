/*
 * Binds the views of the row_comfort_type_selector layout to typed fields. Both inflate overloads
 * create the view tree and pass its root to bind. bind looks up seven child views by id, checks
 * each one, and builds an immutable holder whose public fields give direct access to them. getRoot
 * returns the ConstraintLayout root for the caller to place. Binding stops at the first absent
 * view and throws an exception naming that view's resource.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import dk.telnerex.R;

public final class RowComfortTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View interactView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final FrameLayout soldOutLayout;

  @NonNull
  public final TextView soldOutTextView;

  @NonNull
  public final TextView titleTextView;

  private RowComfortTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull ImageView iconImageView,
      @NonNull View interactView, @NonNull TextView priceTextView,
      @NonNull FrameLayout soldOutLayout, @NonNull TextView soldOutTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.iconImageView = iconImageView;
    this.interactView = interactView;
    this.priceTextView = priceTextView;
    this.soldOutLayout = soldOutLayout;
    this.soldOutTextView = soldOutTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowComfortTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets no layout parameters from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowComfortTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent rather than the inflated view. The parent, when given, still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.row_comfort_type_selector, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowComfortTypeSelectorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each break leaves the labeled block with id still set. For example, if checkbox is found but
    // iconImageView is not, id is R.id.iconImageView when control reaches the throw.
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.interactView;
      View interactView = ViewBindings.findChildViewById(rootView, id);
      if (interactView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.soldOutLayout;
      FrameLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.soldOutTextView;
      TextView soldOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RowComfortTypeSelectorBinding((ConstraintLayout) rootView, checkbox, iconImageView,
          interactView, priceTextView, soldOutLayout, soldOutTextView, titleTextView);
    }
    // getResourceName yields the full package:type/entry name of the id, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
