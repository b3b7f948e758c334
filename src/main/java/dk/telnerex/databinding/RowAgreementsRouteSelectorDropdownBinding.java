/*
 * Binds the row_agreements_route_selector_dropdown layout, exposing its arrow image, option text
 * and item root as final fields. inflate builds the tree and hands the root to bind. bind looks up
 * the arrow, casts the root for the item root, looks up the option text, and builds the instance
 * only when both lookups succeed. If either lookup fails, bind throws a NullPointerException
 * naming the first missing id.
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

/**
 * View binding for the row_agreements_route_selector_dropdown layout.
 */
public final class RowAgreementsRouteSelectorDropdownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowImageView;

    /**
     * The same object as rootView, exposed under its own name because the layout's root carries
     * that id.
     */
    @NonNull
    public final ConstraintLayout itemRootView;

    @NonNull
    public final TextView optionTextView;

    private RowAgreementsRouteSelectorDropdownBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull ImageView arrowImageView,
                                                      @NonNull ConstraintLayout itemRootView, @NonNull TextView optionTextView) {
        this.rootView = rootView;
        this.arrowImageView = arrowImageView;
        this.itemRootView = itemRootView;
        this.optionTextView = optionTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsRouteSelectorDropdownBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsRouteSelectorDropdownBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the row root itself. A given parent
        // still shapes the layout params, and addView does the attaching.
        View root = inflater.inflate(R.layout.row_agreements_route_selector_dropdown, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsRouteSelectorDropdownBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.arrowImageView;
            ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (arrowImageView == null) {
                break missingId;
            }

            // Obtained by casting because findChildViewById does not match the view it starts
            // from; id is not updated here, since this step cannot leave the block.
            ConstraintLayout itemRootView = (ConstraintLayout) rootView;

            id = R.id.optionTextView;
            TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
            if (optionTextView == null) {
                break missingId;
            }

            // rootView and itemRootView are the same object passed twice.
            return new RowAgreementsRouteSelectorDropdownBinding((ConstraintLayout) rootView,
                    arrowImageView, itemRootView, optionTextView);
        }
        // id names arrowImageView or optionTextView, whichever was found missing first; with both
        // absent, arrowImageView is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
