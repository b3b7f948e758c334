/*
 * Binds the fragment_catering_history layout, whose root is a SwipeRefreshLayout wrapping a
 * RecyclerView of orders. inflate creates the layout, optionally attaches it, and calls bind,
 * which finds the list by id or throws naming that id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class FragmentCateringHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCateringHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView ordersList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.ordersList = ordersList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCateringHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCateringHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catering_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCateringHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Unlike the other lookups, id is assigned only on the failure path. This still compiles
    // because the only break out of the block follows that assignment.
    missingId: {
      RecyclerView ordersList = ViewBindings.findChildViewById(rootView, R.id.ordersList);
      if (ordersList == null) {
        id = R.id.ordersList;
        break missingId;
      }

      // Not a lookup: the root itself is both rootView and swipeRefreshLayout, so the cast throws
      // ClassCastException for any other root class.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentCateringHistoryBinding((SwipeRefreshLayout) rootView, ordersList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
