/*
 * Binds the row_agreements_agreement layout, exposing its AgreementView and its refill button as
 * final fields. inflate creates the tree and hands the root to bind, which looks up the two
 * children by id, agreementView first, before building the instance. A missing child makes bind
 * throw a NullPointerException with that child's resource name.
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

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.AgreementView;

/**
 * View binding for the row_agreements_agreement layout.
 */
public final class RowAgreementsAgreementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AgreementView agreementView;

    @NonNull
    public final MaterialButton refillButton;

    /**
     * Private; instances come from bind only, after both children were found.
     */
    private RowAgreementsAgreementBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AgreementView agreementView, @NonNull MaterialButton refillButton) {
        this.rootView = rootView;
        this.agreementView = agreementView;
        this.refillButton = refillButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the row root itself is returned; a given
        // parent still provides its layout params, and attaching is done by addView.
        View root = inflater.inflate(R.layout.row_agreements_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsAgreementBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.agreementView;
            // Whatever view carries this id must be an AgreementView, since the lookup result is
            // cast on assignment.
            AgreementView agreementView = ViewBindings.findChildViewById(rootView, id);
            if (agreementView == null) {
                break missingId;
            }

            id = R.id.refillButton;
            MaterialButton refillButton = ViewBindings.findChildViewById(rootView, id);
            if (refillButton == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new RowAgreementsAgreementBinding((ConstraintLayout) rootView, agreementView,
                    refillButton);
        }
        // If both children were absent, agreementView is named, because it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
