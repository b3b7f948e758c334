/*
 * Binds the fragment_agreements layout, whose root is a SwipeRefreshLayout holding the agreements
 * RecyclerView. The inflate overloads pass the inflated root to bind. bind finds the list by id
 * and casts the root for the refresh layout, so rootView and swipeRefreshLayout are the same
 * object.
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

public final class FragmentAgreementsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView agreementsList;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAgreementsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView agreementsList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.agreementsList = agreementsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the view is added below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the code after the break can still read which id was
    // missing.
    int id;
    missingId: {
      id = R.id.agreementsList;
      RecyclerView agreementsList = ViewBindings.findChildViewById(rootView, id);
      if (agreementsList == null) {
        break missingId;
      }

      // Taken by cast because the root is not its own descendant; a root of another type throws
      // ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentAgreementsBinding((SwipeRefreshLayout) rootView, agreementsList,
          swipeRefreshLayout);
    }
    // Only reached when agreementsList is absent, so the message always names R.id.agreementsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
