/*
 * AlertDialog showing the dialog_loading_layout view. show and dismiss are wrapped so that any
 * Exception they throw is printed instead of propagated.
 */
package drawing;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;

public final class LoadingDialog extends AlertDialog {

    public View contentView;

    public LoadingDialog(Context context) {
        super(context, R.style.fullScreen_dialog_trans);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A contentView set before creation, or kept from an earlier onCreate, is reused rather
        // than inflated again.
        if (this.contentView == null) {

            this.contentView = getLayoutInflater().inflate(R.layout.dialog_loading_layout, null);
        }

        setContentView(this.contentView);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
