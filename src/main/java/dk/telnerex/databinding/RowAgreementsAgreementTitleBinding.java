/*
 * Binds the row_agreements_agreement_title layout, exposing its one title text view. Either
 * inflate overload leads to bind, which finds that view by id and wraps it together with the root
 * cast to ConstraintLayout.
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
 * View binding for the row_agreements_agreement_title layout.
 */
public final class RowAgreementsAgreementTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so only bind creates instances, after the title view was found.
     */
    private RowAgreementsAgreementTitleBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsAgreementTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsAgreementTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the row root. A given parent still
        // supplies layout params, and attaching is then done by addView.
        View root = inflater.inflate(R.layout.row_agreements_agreement_title, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsAgreementTitleBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the layout root is not a ConstraintLayout.
            return new RowAgreementsAgreementTitleBinding((ConstraintLayout) rootView, titleTextView);
        }
        // With a single lookup, the id reported here is always R.id.titleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
