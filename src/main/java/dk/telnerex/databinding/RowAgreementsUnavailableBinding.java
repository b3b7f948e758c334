/*
 * Holds typed references to the views of the row_agreements_unavailable layout: inflate creates
 * the view tree, and bind looks up the one required text view and wraps it with the root in a
 * holder whose fields never change. Callers either inflate a fresh row or bind an existing view
 * whose root is a ConstraintLayout.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowAgreementsUnavailableBinding implements ViewBinding {
    public final TextView descriptionTextView;

    private final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView, because bind passes the cast root for both
     * arguments.
     */
    public final ConstraintLayout itemRootView;

    private RowAgreementsUnavailableBinding(ConstraintLayout rootView, TextView descriptionTextView, ConstraintLayout itemRootView) {
        this.rootView = rootView;
        this.descriptionTextView = descriptionTextView;
        this.itemRootView = itemRootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowAgreementsUnavailableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowAgreementsUnavailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater so it can build the row's layout params from it, but
        // attaching is done by hand below. With attachToParent true, parent must be non-null or
        // addView throws.
        View view = inflater.inflate(R.layout.row_agreements_unavailable, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowAgreementsUnavailableBinding bind(View rootView) {
        int i = R.id.descriptionTextView;
        TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
        if (descriptionTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        return new RowAgreementsUnavailableBinding(constraintLayout, descriptionTextView, constraintLayout);
    }
}
