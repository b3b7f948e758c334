/*
 * Gives typed access to the views of the dialog_trailer_selector layout. These include two
 * RecyclerView lists, a progress bar, a confirm button and a PriceSummaryRowView. The inflate
 * overloads create the view tree and pass its root to bind. bind checks ten child ids in field
 * order, stops at the first one absent, and throws a NullPointerException carrying that id's
 * resource name. The root must be a ConstraintLayout, because it is cast for rootView and again
 * for scrollViewContainer. The constructor runs only after every lookup succeeds.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

public final class DialogTrailerSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * A separate ConstraintLayout found by R.id.layout, not the root; only scrollViewContainer
   * refers to the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView optionsTitleTextView;

  /**
   * Filled through the generic return of findChildViewById, so whatever view carries this id must
   * be a PriceSummaryRowView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView trailerList;

  /**
   * Only bind calls this, after all ten lookups have returned non-null views.
   */
  private DialogTrailerSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull MaterialButton confirmButton,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar loadingProgressBar,
      @NonNull RecyclerView optionsList, @NonNull TextView optionsTitleTextView,
      @NonNull PriceSummaryRowView priceSummaryRowView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer, @NonNull TextView titleTextView,
      @NonNull RecyclerView trailerList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.layout = layout;
    this.loadingProgressBar = loadingProgressBar;
    this.optionsList = optionsList;
    this.optionsTitleTextView = optionsTitleTextView;
    this.priceSummaryRowView = priceSummaryRowView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.titleTextView = titleTextView;
    this.trailerList = trailerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrailerSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrailerSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params; adding to it happens below, and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_trailer_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrailerSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup, so when a lookup returns null the break leaves id naming that
    // view. For example, if optionsList is missing, four lookups succeed, id holds
    // R.id.optionsList, and the rest are skipped.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.optionsList;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.optionsTitleTextView;
      TextView optionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitleTextView == null) {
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

      // The root is cast here because it is not among its own descendants; the cast leaves id
      // unchanged and throws ClassCastException if the root is another type.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.trailerList;
      RecyclerView trailerList = ViewBindings.findChildViewById(rootView, id);
      if (trailerList == null) {
        break missingId;
      }

      return new DialogTrailerSelectorBinding((ConstraintLayout) rootView, closeButton,
          confirmButton, layout, loadingProgressBar, optionsList, optionsTitleTextView,
          priceSummaryRowView, scrollView, scrollViewContainer, titleTextView, trailerList);
    }
    // Converts the last id set before the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
