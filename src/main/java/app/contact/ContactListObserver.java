/*
 * Reacts to Resource results delivered to ContactListActivity, with the mode choosing which result
 * is expected. Mode 0 takes the contact list and sets the RefreshView to done, empty or error.
 * Mode 1 takes a single ContactItem and opens that user's homepage. Any other mode takes a
 * ContactCodeInfo and opens ContactCodeActivity with its code. Modes other than 0 first hide the
 * shared loading indicator, and on failure show the Resource's message as a toast.
 */
package app.contact;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.contact.ContactCodeActivity;
import com.evmeria.android.ilisten.watch.contact.ContactListActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import resource.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

import loading.ClickGuard;

import model.ContactCodeInfo;
import model.ContactItem;

import util.ToastUtils;

public final class ContactListObserver implements Observer{
    public final ContactListActivity activity;
    public final int mode;

    public ContactListObserver(ContactListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                {
                    Resource resource = (Resource) obj;
                    // Cleared on the first result of either kind, success or failure.
                    activity.firstLoad = false;
                    ArrayList contacts = activity.items;
                    RefreshView refreshView;
                    RefreshView.RefreshState state;
                    if (resource.isSuccess()) {
                        Object data = resource.data;
                        // A successful payload must be a Collection or null, or this cast throws
                        // ClassCastException.
                        Collection collection = (Collection) data;
                        if (collection != null && !collection.isEmpty()) {
                            // The list is replaced rather than appended to, so each successful
                            // load is a full refresh.
                            contacts.clear();
                            List list = (List) data;
                            contacts.addAll(list == null ? EmptyList.INSTANCE : list);
                            activity.adapter.notifyDataSetChanged();
                            refreshView = activity.recycler;
                            state = RefreshView.RefreshState.done;
                        } else {
                            refreshView = activity.recycler;
                            state = RefreshView.RefreshState.empty;
                        }
                    } else {
                        // an error only replaces the view while nothing is listed yet
                        if (contacts.size() != 0) {
                            return;
                        }
                        String message = resource.message;
                        // A null message is shown as an empty string.
                        activity.recycler.setErrorText(message == null ? "" : message);
                        refreshView = activity.recycler;
                        state = RefreshView.RefreshState.error;
                    }
                    refreshView.setState(state);
                    return;
                }
            case 1:
                {
                    Resource resource = (Resource) obj;
                    ClickGuard.hideLoading();
                    if (resource.isSuccess()) {
                        ContactItem contact = (ContactItem) resource.data;
                        // A successful result without a contact only hides the loader.
                        if (contact != null) {
                            Intent intent = new Intent(activity, OtherHomepageActivity.class);
                            intent.putExtra("userId", contact.userId);
                            intent.putExtra("refer", "friends");
                            activity.startActivity(intent);
                        }
                    } else {
                        // resource.message is passed as it is, even when null.
                        ToastUtils.show(activity, resource.message, 0);
                    }
                    return;
                }
            default:
                {
                    Resource resource = (Resource) obj;
                    ClickGuard.hideLoading();
                    if (resource.isSuccess()) {
                        Intent intent = new Intent(activity, ContactCodeActivity.class);
                        ContactCodeInfo info = (ContactCodeInfo) resource.data;
                        // The activity starts even with a null payload, and then gets a null code
                        // extra.
                        intent.putExtra("key_contact_code", info != null ? info.code : null);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.show(activity, resource.message, 0);
                    }
                    return;
                }
        }
    }
}
