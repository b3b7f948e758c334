/*
 * Binds the row_agreements_route_option layout, exposing its option text view and the item root as
 * final fields. inflate builds the tree and passes the root to bind. bind casts that root for the
 * item root, looks up the option text by id and constructs the instance. If the text view is
 * absent, bind throws a NullPointerException naming it.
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

import dk.telnerex.R;

/**
 * View binding for the row_agreements_route_option layout.
 */
public final class RowAgreementsRouteOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView; bind fills both from the one root view.
     */
    @NonNull
    public final ConstraintLayout itemRootView;

    @NonNull
    public final TextView optionTextView;

    private RowAgreementsRouteOptionBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout itemRootView, @NonNull TextView optionTextView) {
        this.rootView = rootView;
        this.itemRootView = itemRootView;
        this.optionTextView = optionTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsRouteOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsRouteOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the row root is returned. A given parent still supplies
        // its layout params, and addView does the attaching.
        View root = inflater.inflate(R.layout.row_agreements_route_option, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsRouteOptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId:
        {
            // findChildViewById searches only below the view it is given, so the item root, which
            // is the layout root itself, is taken by casting instead of by lookup. This cast
            // throws a ClassCastException for a root that is not a ConstraintLayout.
            ConstraintLayout itemRootView = (ConstraintLayout) rootView;

            id = R.id.optionTextView;
            TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
            if (optionTextView == null) {
                break missingId;
            }

            // The same root is passed both as rootView and as itemRootView.
            return new RowAgreementsRouteOptionBinding((ConstraintLayout) rootView, itemRootView,
                    optionTextView);
        }
        // The text view is the only lookup that can fail, so id is always R.id.optionTextView
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
