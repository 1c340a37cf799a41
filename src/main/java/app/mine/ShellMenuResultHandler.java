package app.mine;

import com.evmeria.android.ilisten.watch.mine.ui.ShellLittleMenuActivity;

import java.util.List;

import app.mine.adapter.ShellAdapter;
import app.result.ResultCodes;
import app.state.Resource;
import app.toast.ToastUtils;

/**
 * Handles one Resource for the shell menu and always returns ae.p_2.a.
 */
public final class ShellMenuResultHandler extends je.i_2 implements ie.l_2 {
    public final ShellLittleMenuActivity activity;

    public ShellMenuResultHandler(ShellLittleMenuActivity shellLittleMenuActivity) {
        super(1);
        this.activity = shellLittleMenuActivity;
    }

    @Override
    public final Object m(Object obj) {
        Resource resource = (Resource) obj;
        int status = ResultCodes.ordinal(resource.status);
        // Ordinal 0 hands the data to the adapter and 1 shows the message as a toast. Any other
        // ordinal is ignored.
        if (status != 0) {
            if (status == 1) {
                ToastUtils.show(resource.message);
            }
        } else {
            List list = (List) resource.data;
            // An empty list is passed on as null, so the adapter sees a single value for no items.
            if (list == null || list.isEmpty()) {
                list = null;
            }
            ((ShellAdapter) this.activity.adapter.getValue()).q(list);
        }
        return ae.p_2.a;
    }
}
