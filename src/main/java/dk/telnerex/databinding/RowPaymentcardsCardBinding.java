/*
 * Binds the payment card row, holding its root plus a card image, card number and type text views,
 * and a remove image. Inflate creates the layout and delegates to bind, which looks up four
 * children by ID. creditCardLayout is not looked up but taken from the root itself, so
 * creditCardLayout and getRoot() return the same object. Missing children make bind throw a
 * NullPointerException that names the first absent ID.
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

public final class RowPaymentcardsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView creditCardImageView;

  /**
   * Always the same instance as rootView, because bind fills it from the cast root view.
   */
  @NonNull
  public final ConstraintLayout creditCardLayout;

  @NonNull
  public final TextView creditCardNumberTextView;

  @NonNull
  public final ImageView removeImageView;

  @NonNull
  public final TextView typeTextView;

  private RowPaymentcardsCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView creditCardImageView, @NonNull ConstraintLayout creditCardLayout,
      @NonNull TextView creditCardNumberTextView, @NonNull ImageView removeImageView,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.creditCardImageView = creditCardImageView;
    this.creditCardLayout = creditCardLayout;
    this.creditCardNumberTextView = creditCardNumberTextView;
    this.removeImageView = removeImageView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentcardsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentcardsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false keeps the returned view as the row itself, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.row_paymentcards_card, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentcardsCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order is creditCardImageView, creditCardNumberTextView, removeImageView,
    // typeTextView. For example, a row missing only typeTextView gets through three lookups and
    // then reports typeTextView.
    missingId: {
      id = R.id.creditCardImageView;
      ImageView creditCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardImageView == null) {
        break missingId;
      }

      // The root is used here in place of a lookup, so id is left unchanged and this field has no
      // missing-view path. A root that is not a ConstraintLayout throws ClassCastException at this
      // cast, before the remaining lookups run.
      ConstraintLayout creditCardLayout = (ConstraintLayout) rootView;

      id = R.id.creditCardNumberTextView;
      TextView creditCardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumberTextView == null) {
        break missingId;
      }

      id = R.id.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      return new RowPaymentcardsCardBinding((ConstraintLayout) rootView, creditCardImageView,
          creditCardLayout, creditCardNumberTextView, removeImageView, typeTextView);
    }
    // Maps the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
