/*
 * Binds the ticket-type layout, exposing its next-step button, progress bar, price summary row,
 * scroll view and ticket-type RecyclerView as typed final fields. Either inflate overload inflates
 * R.layout.fragment_ticket_type and passes the root to bind, and bind can also wrap a view that is
 * already inflated. bind checks the six looked-up children in order and throws a
 * NullPointerException naming the first missing id, so an instance exists only when each of them
 * was found.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

public final class FragmentTicketTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton goToNextStepButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the root view itself, set by a cast in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final RecyclerView ticketTypeList;

  private FragmentTicketTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton goToNextStepButton, @NonNull ConstraintLayout layout,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull PriceSummaryRowView priceSummaryRowView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer, @NonNull RecyclerView ticketTypeList) {
    this.rootView = rootView;
    this.goToNextStepButton = goToNextStepButton;
    this.layout = layout;
    this.loadingProgressBar = loadingProgressBar;
    this.priceSummaryRowView = priceSummaryRowView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.ticketTypeList = ticketTypeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation never attaches, so the returned root
   * stays the inflated view, and addView attaches it afterwards when asked.
   */
  @NonNull
  public static FragmentTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout with all six ids among its descendants;
   * findChildViewById never checks rootView itself.
   */
  @NonNull
  public static FragmentTicketTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path, with id set to the id of the lookup that
    // failed.
    missingId: {
      id = R.id.goToNextStepButton;
      MaterialButton goToNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (goToNextStepButton == null) {
        break missingId;
      }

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

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A cast, not a lookup, because the container is the root. id keeps the scrollView value
      // here, but a cast cannot yield null.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.ticketTypeList;
      RecyclerView ticketTypeList = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeList == null) {
        break missingId;
      }

      return new FragmentTicketTypeBinding((ConstraintLayout) rootView, goToNextStepButton, layout,
          loadingProgressBar, priceSummaryRowView, scrollView, scrollViewContainer, ticketTypeList);
    }
    // Turns the failed id into its resource name for the message; a layout lacking ticketTypeList,
    // with the other five views present, reports the name of R.id.ticketTypeList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
