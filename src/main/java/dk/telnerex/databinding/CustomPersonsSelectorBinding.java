/*
 * Binds the icon, the persons text and the QuantityButton of the custom_persons_selector layout to
 * final fields on a ConstraintLayout root. Callers either inflate through the static methods,
 * which call bind on the new root, or bind an existing tree directly. bind returns only when all
 * three children are found; otherwise it throws, naming the first missing id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.QuantityButton;

public final class CustomPersonsSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Typed as AppCompatTextView, so the view carrying this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView personsTextView;

  @NonNull
  public final QuantityButton quantityButton;

  private CustomPersonsSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull AppCompatTextView personsTextView,
      @NonNull QuantityButton quantityButton) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.personsTextView = personsTextView;
    this.quantityButton = quantityButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPersonsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot() and supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPersonsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the selector's root as the returned view. Attaching happens only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_persons_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPersonsSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order of checks is icon, persons text, quantity button; the first one that is null sets
      // the id reported below.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.personsTextView;
      AppCompatTextView personsTextView = ViewBindings.findChildViewById(rootView, id);
      if (personsTextView == null) {
        break missingId;
      }

      id = R.id.quantityButton;
      // The found view is cast to QuantityButton, so a view of another class with this id fails
      // with ClassCastException, not the missing-view error.
      QuantityButton quantityButton = ViewBindings.findChildViewById(rootView, id);
      if (quantityButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new CustomPersonsSelectorBinding((ConstraintLayout) rootView, iconImageView,
          personsTextView, quantityButton);
    }
    // Converts the failed id into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
