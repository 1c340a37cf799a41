/*
 * Starts ContactListActivity from the stored context when the StepChain listener's onComplete
 * fires. onError has an empty body, so a failed chain opens nothing and reports nothing.
 */
package app.nav;

import android.content.Context;
import android.content.Intent;

import app.permission2.StepChain;

import com.evmeria.android.ilisten.watch.contact.ContactListActivity;

public final class ContactListNavigator implements StepChain.StepListener {
    public final Context context;

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onComplete() {
        Context context;
        Intent intent;
        context = this.context;
        intent = new Intent(context, ContactListActivity.class);
        context.startActivity(intent);
    }

    public ContactListNavigator(Context context) {
        super();
        this.context = context;
    }
}
