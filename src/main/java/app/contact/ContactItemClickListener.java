/*
 * Handles taps on a contact row, and does nothing unless the user is logged in. Mode 0 logs a
 * friend-list event, shows the loading indicator and starts a background load of the tapped
 * contact by user id through the activity's ContactViewModel. Any other mode opens
 * MinePrizeDetailActivity for the prize carried by the row's contact. The row's ContactItem is
 * read when the click happens, so the holder's current contact is the one used.
 */
package app.contact;

import android.content.Intent;
import android.view.View;

import analytics.EventBuilder;

import com.evmeria.android.ilisten.watch.contact.ContactListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.MinePrizeDetailActivity;

import loading.ClickGuard;

import model.ContactItem;

import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;

import util.LoginManager;

import app.contact.viewmodel.ContactViewModel;
import app.contact.viewmodel.LoadContactByIdContinuation;

public final class ContactItemClickListener implements View.OnClickListener{
    public final ContactListActivity activity;
    public final ContactViewHolder item;
    public final int mode;

    public ContactItemClickListener(ContactListActivity activity, ContactViewHolder item, int mode) {
        this.activity = activity;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (LoginManager.getInstance().isLoggedIn()) {
                    EventBuilder event = androidx.viewpager2.adapter.a_2.c(null, "friendlist_event", "1", "event_type", "friend");
                    // The referrer held in Analytics is attached before the event is sent with the
                    // argument false.
                    event.put("refer", Analytics.refer);
                    event.send(false);
                    // The indicator stays up until ClickGuard.hideLoading is called, which
                    // ContactListObserver does in modes 1 and 2 when a result arrives.
                    ClickGuard.showLoading(activity);
                    ContactViewModel viewModel = activity.viewModel;
                    ContactItem contact = item.contact;
                    int userId = contact.userId;
                    // loads the friend's profile in the view model's scope
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadContactByIdContinuation(viewModel, userId, null));
                }
                return;
            // Every mode other than 0 lands here, not only mode 1.
            default:
                if (LoginManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(activity, MinePrizeDetailActivity.class);
                    intent.putExtra("key_prize_id", item.contact.prizeId);
                    intent.putExtra("key_prize_name", item.contact.prizeName);
                    activity.startActivity(intent);
                }
                return;
        }
    }
}
