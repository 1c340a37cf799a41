/*
 * Sends a reply for the contact shown in ContactAnwGiftBkActivity when a logged-in user taps,
 * showing the loading indicator first. Mode 0 replies with "1" and every other mode with "2". Both
 * pass the activity's contactId, the fixed value 2 and null to the view model's reply.
 */
package app.contact;

import android.view.View;

import com.evmeria.android.ilisten.watch.contact.ContactAnwGiftBkActivity;

import loading.ClickGuard;

import util.LoginManager;

import app.contact.viewmodel.ContactDetailViewModel;

public final class GiftClickListener implements View.OnClickListener{
    public final ContactAnwGiftBkActivity activity;
    public final int mode;

    public GiftClickListener(ContactAnwGiftBkActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (LoginManager.getInstance().isLoggedIn()) {
                    ClickGuard.showLoading(activity);
                    ((ContactDetailViewModel) activity.viewModel.getValue()).reply(activity.contactId, 2, "1", null);
                }
                return;
            default:
                if (LoginManager.getInstance().isLoggedIn()) {
                    ClickGuard.showLoading(activity);
                    ((ContactDetailViewModel) activity.viewModel.getValue()).reply(activity.contactId, 2, "2", null);
                }
                return;
        }
    }
}
