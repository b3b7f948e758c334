/*
 * Binds the row_faq_item layout, giving typed access to a question text, an answer text, an arrow
 * image and a button layout inside a ConstraintLayout root. The inflate overloads create the view
 * and hand it to bind. bind resolves all four children by id and fails with NullPointerException
 * naming the first one it cannot find.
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

public final class RowFaqItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView questionTextView;

  /**
   * Private, so each instance comes from bind with all four views already checked for null.
   */
  private RowFaqItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerTextView,
      @NonNull ImageView arrowImageView, @NonNull ConstraintLayout buttonLayout,
      @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.arrowImageView = arrowImageView;
    this.buttonLayout = buttonLayout;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params here; attaching happens through addView, so bind
    // always receives the row root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFaqItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.answerTextView;
      // A view with this id that is not a TextView fails the assignment with ClassCastException
      // rather than taking the break.
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The cast assumes the row root is a ConstraintLayout; any other root type throws
      // ClassCastException, but only after all four child lookups have succeeded.
      return new RowFaqItemBinding((ConstraintLayout) rootView, answerTextView, arrowImageView,
          buttonLayout, questionTextView);
    }
    // Reached only through a break, so id still holds the last id tried: if answerTextView exists
    // but arrowImageView does not, it is R.id.arrowImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
