/*
 * Binds the four required children of the custom_info_row layout, whose root is a
 * ConstraintLayout, to final fields. The static inflate methods create the tree and pass its root
 * to bind, and bind is also usable on a tree built elsewhere. bind either returns a binding with
 * all four views set or throws, naming the first missing id.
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

public final class CustomInfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private; only bind calls it, after each argument has been checked for null.
   */
  private CustomInfoRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailsTextView, @NonNull ImageView iconImageView,
      @NonNull TextView mainTextView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.detailsTextView = detailsTextView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller places getRoot() into a container and the root's
    // declared layout parameters go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because a true attach flag would make the inflater return
    // parent rather than the row. The optional add below does the attaching, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The checks run in the order details, icon, main, price. If both iconImageView and
      // priceTextView were missing, the error would name iconImageView.
      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.mainTextView;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout, even
      // though all four children were found.
      return new CustomInfoRowBinding((ConstraintLayout) rootView, detailsTextView, iconImageView,
          mainTextView, priceTextView);
    }
    // Resolves the failed id, which the last assignment before the break left in id, into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
