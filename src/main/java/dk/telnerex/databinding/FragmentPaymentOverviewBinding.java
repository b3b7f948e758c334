/*
 * Binds the fragment_payment_overview layout: a loading ProgressBar and text, payment option views
 * and a ScrollView. The inflate overloads create the view tree and defer to bind. bind looks up
 * seven children by id and stops at the first missing one with a NullPointerException. One field,
 * scrollViewContainer, is not looked up at all; it is the root view itself, so it and getRoot
 * return the same object.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentPaymentOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final ConstraintLayout paymentOptionsLayout;

  @NonNull
  public final MaterialButton paymentWindowButton;

  @NonNull
  public final LinearLayout savedCardButtonsLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Same object as rootView; bind assigns the cast root to it rather than searching for a child
   * with this id.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  /**
   * Private; only bind calls it, passing the root twice, once as rootView and once as
   * scrollViewContainer.
   */
  private FragmentPaymentOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loadingTextView, @NonNull ConstraintLayout paymentOptionsLayout,
      @NonNull MaterialButton paymentWindowButton, @NonNull LinearLayout savedCardButtonsLayout,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer) {
    this.rootView = rootView;
    this.layout = layout;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingTextView = loadingTextView;
    this.paymentOptionsLayout = paymentOptionsLayout;
    this.paymentWindowButton = paymentWindowButton;
    this.savedCardButtonsLayout = savedCardButtonsLayout;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, letting parent supply layout parameters. The root is added
   * to parent only when attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static FragmentPaymentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in field order, layout first and scrollView last, so an error names the
   * earliest absent one. findChildViewById searches only below rootView, so the root itself is
   * never a lookup result.
   */
  @NonNull
  public static FragmentPaymentOverviewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.paymentOptionsLayout;
      ConstraintLayout paymentOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsLayout == null) {
        break missingId;
      }

      id = R.id.paymentWindowButton;
      MaterialButton paymentWindowButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentWindowButton == null) {
        break missingId;
      }

      id = R.id.savedCardButtonsLayout;
      LinearLayout savedCardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedCardButtonsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never be missing and never triggers
      // the error below; it fails only if the root is not a ConstraintLayout.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      return new FragmentPaymentOverviewBinding((ConstraintLayout) rootView, layout,
          loadingProgressBar, loadingTextView, paymentOptionsLayout, paymentWindowButton,
          savedCardButtonsLayout, scrollView, scrollViewContainer);
    }
    // Only reached by a break, so id still holds the id of the missing child, for example
    // R.id.loadingTextView when that text view is absent. getResourceName turns that id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
