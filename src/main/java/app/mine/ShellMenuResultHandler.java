/*
 * Updates ShellLittleMenuActivity from a Resource. Status ordinal 0 submits the data list to the
 * activity's ShellAdapter, ordinal 1 shows the message as a toast, and any other status is
 * ignored.
 */
package app.mine;

import com.evmeria.android.ilisten.watch.mine.ui.ShellLittleMenuActivity;

import java.util.List;

import app.mine.adapter.ShellAdapter;
import resource.Resource;
import util.ToastUtils;

/**
 * Handles one Resource for the shell menu and always returns kotlin.Unit.INSTANCE.
 */
public final class ShellMenuResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ShellLittleMenuActivity activity;

    public ShellMenuResultHandler(ShellLittleMenuActivity shellLittleMenuActivity) {
        // Arity 1, which matches the single Resource argument.
        super(1);
        this.activity = shellLittleMenuActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        // The branches depend on the enum's declaration order, so reordering the status constants
        // changes what each case does.
        int status = resource.status.ordinal();
        if (status != 0) {
            if (status == 1) {
                ToastUtils.show(resource.message);
            }
        } else {
            List list = (List) resource.data;
            // An empty list is turned into null before submitList, so null data and empty data are
            // handled the same way.
            if (list == null || list.isEmpty()) {
                list = null;
            }
            ((ShellAdapter) this.activity.adapter.getValue()).submitList(list);
        }
        return kotlin.Unit.INSTANCE;
    }
}
