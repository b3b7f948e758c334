/*
 * Binds the login banner row, holding its ConstraintLayout root and one LoginBannerView child.
 * Inflate creates the layout, optionally attaches it to a parent, and hands it to bind. Bind looks
 * up the banner by ID and either wraps the root and the banner, or throws a NullPointerException
 * naming that ID.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerView;

public final class RowLoginBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginBannerView loginBanner;

  private RowLoginBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginBannerView loginBanner) {
    this.rootView = rootView;
    this.loginBanner = loginBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoginBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoginBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; false keeps the inflated row as the returned
    // view, and attaching happens next.
    View root = inflater.inflate(R.layout.row_login_banner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoginBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With a single lookup, the block only routes a missing banner to the shared message-building
    // code after it.
    missingId: {
      id = R.id.loginBanner;
      LoginBannerView loginBanner = ViewBindings.findChildViewById(rootView, id);
      if (loginBanner == null) {
        break missingId;
      }

      return new RowLoginBannerBinding((ConstraintLayout) rootView, loginBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
