/*
 * Binds the two required views of the fragment_find_ticket layout, a RecyclerView and a
 * PriceSummaryRowView, under a ConstraintLayout root. Callers either go through inflate, which
 * ends in bind, or call bind on an existing root. bind throws a NullPointerException naming the
 * first id it cannot resolve.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

public final class FragmentFindTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView departuresList;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  private FragmentFindTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView departuresList, @NonNull PriceSummaryRowView priceSummaryRowView) {
    this.rootView = rootView;
    this.departuresList = departuresList;
    this.priceSummaryRowView = priceSummaryRowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root that bind expects; attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_find_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindTicketBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first: if both views are absent, id still holds R.id.departuresList at the break,
      // so only departuresList is named.
      id = R.id.departuresList;
      RecyclerView departuresList = ViewBindings.findChildViewById(rootView, id);
      if (departuresList == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; casting the root throws ClassCastException if it
      // is not a ConstraintLayout.
      return new FragmentFindTicketBinding((ConstraintLayout) rootView, departuresList,
          priceSummaryRowView);
    }
    // Reached only through a break; the resource name of the stored id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
