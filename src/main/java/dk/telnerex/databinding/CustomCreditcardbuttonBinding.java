/*
 * Binds the saved credit card button layout R.layout.custom_creditcardbutton, exposing a Material
 * button and a text view for the card number under a ConstraintLayout root. Creation runs through
 * inflate into bind, which requires both children to be present.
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

public final class CustomCreditcardbuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with type MaterialButton, so the view under this id must be that class or a
   * subclass; a plain Button would fail the cast in bind.
   */
  @NonNull
  public final MaterialButton savedCardButton;

  @NonNull
  public final TextView savedCardNumberTextView;

  private CustomCreditcardbuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton savedCardButton, @NonNull TextView savedCardNumberTextView) {
    this.rootView = rootView;
    this.savedCardButton = savedCardButton;
    this.savedCardNumberTextView = savedCardNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCreditcardbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by addView after inflating, so the returned binding wraps the new root even when
   * attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static CustomCreditcardbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_creditcardbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCreditcardbuttonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.savedCardButton;
      MaterialButton savedCardButton = ViewBindings.findChildViewById(rootView, id);
      if (savedCardButton == null) {
        break missingId;
      }

      id = R.id.savedCardNumberTextView;
      TextView savedCardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (savedCardNumberTextView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new CustomCreditcardbuttonBinding((ConstraintLayout) rootView, savedCardButton,
          savedCardNumberTextView);
    }
    // Reached only through a break, with id naming the first missing view, for example
    // savedCardNumberTextView when only the button is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
