/*
 * Observer whose kind picks how a new value is applied to the homepage activity. Kind 0 feeds a
 * list into the likes adapter and kind 1 into the history adapter. Any other kind treats the value
 * as an interaction Resource, hides the loading indicator and opens the interaction result screen.
 */
package app.plaza;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.contact.ContactInteractResultActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;

import app.plaza.adapter.OtherHomepageCateAdapter;

import java.util.ArrayList;

import loading.ClickGuard;
import model.InteractResult;
import resource.Resource;

public final class HomepageObserver implements Observer {
    public final int kind;
    public final OtherHomepageActivity activity;

    public HomepageObserver(OtherHomepageActivity otherHomepageActivity, int kind) {
        this.kind = kind;
        this.activity = otherHomepageActivity;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        OtherHomepageActivity otherHomepageActivity = this.activity;
        switch (kind) {
            case 0:
                ArrayList likes = (ArrayList) value;
                ((OtherHomepageCateAdapter) otherHomepageActivity.likeAdapter$delegate.getValue()).submitList(likes);
                return;
            case 1:
                ArrayList history = (ArrayList) value;
                ((OtherHomepageCateAdapter) otherHomepageActivity.historyAdapter$delegate.getValue()).submitList(history);
                return;
            default:
                Resource resource = (Resource) value;
                // Loading is hidden before branching so that it goes away on both success and
                // failure.
                ClickGuard.hideLoading();
                Intent intent;
                // Success sends action 1 with the result's bk (0 when the data is null). Failure
                // sends action 3 with the error message (empty when null). So "key_bk" holds a
                // different kind of value for each action, and readers must check "key_action"
                // first.
                if (resource.isSuccess()) {
                    intent = new Intent(otherHomepageActivity, ContactInteractResultActivity.class);
                    intent.putExtra("key_action", 1);
                    InteractResult result = (InteractResult) resource.data;
                    intent.putExtra("key_bk", result != null ? result.bk : 0);
                } else {
                    intent = new Intent(otherHomepageActivity, ContactInteractResultActivity.class);
                    intent.putExtra("key_action", 3);
                    String message = resource.message;
                    intent.putExtra("key_bk", message == null ? "" : message);
                }
                otherHomepageActivity.startActivity(intent);
                return;
        }
    }

}
