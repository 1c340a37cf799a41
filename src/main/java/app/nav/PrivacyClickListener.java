/*
 * Handles both buttons of PrivacyAgreementFragment, with action choosing the behavior. Back
 * removes the fragment, finishes the activity and calls AppExitManager.exitApp. Agree passes 1 and
 * "privacy_agreement" to LocalStore.record, removes the fragment, then notifies the owner's
 * listener.
 */
package app.nav;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.setup.AppExitManager;

import util.LocalStore;

public final class PrivacyClickListener implements View.OnClickListener {
    // 0: back button, any other value: agree button
    public final int action;
    public final PrivacyAgreementFragment owner;

    @Override
    public final void onClick(View v) {
        FragmentManager fragmentManager;
        PrivacyAgreementFragment.AgreementListener agreementListener;
        switch (action) {
            case 0: {
                FragmentActivity activity = owner.getActivity();
                if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(owner);
                        transaction.commit();
                    }
                }
                // Runs even when the removal above was skipped. requireActivity throws
                // IllegalStateException if the fragment has no activity at this point.
                owner.requireActivity().finish();
                AppExitManager.exitApp();
                return;
            }
            default: {
                // Written before the removal, so it happens even when no activity is available.
                LocalStore.record(1, "privacy_agreement");

                FragmentActivity activity = owner.getActivity();
                if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(owner);
                        transaction.commit();
                    }
                }

                // commit() only schedules the removal, so onDetach has not yet cleared listener
                // when it is read here.
                agreementListener = owner.listener;
                if (agreementListener != null) {
                    agreementListener.onAgreed();
                }
                return;
            }
        }
    }

    public PrivacyClickListener(PrivacyAgreementFragment privacyAgreementFragment, int n) {
        this.action = n;
        this.owner = privacyAgreementFragment;
    }
}
