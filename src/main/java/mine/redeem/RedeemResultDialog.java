/*
 * Fragment that shows a redeem outcome. initData reads isSuccessful and msg from the arguments,
 * then shows the success or error icon and the message. initView sends taps on the root view to
 * ClickDispatcher(11, this). Views are cached per id, and the cache is cleared in onDestroyView.
 */
package mine.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import adventure.level.ClickDispatcher;
import app.common.BaseFragment;
import app.nav.ResourceIds;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RedeemResultDialog extends BaseFragment {
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getBoolean gives false when the key is absent, so a missing flag shows the error icon.
        // The value is null only when there are no arguments at all.
        Boolean isSuccessful = args != null ? args.getBoolean("isSuccessful") : null;

        args = getArguments();
        String msg = args != null ? args.getString("msg") : null;
        // These checks throw when the arguments are missing or have no msg, so the fragment must
        // be created with a msg.
        Intrinsics.checkNotNull(msg);
        Intrinsics.checkNotNull(isSuccessful);

        if (isSuccessful.booleanValue()) {
            ((ImageView)findCachedView(ResourceIds.mRedeemIconImg)).setImageResource(R.drawable.icon_success);
        } else {
            ((ImageView)findCachedView(ResourceIds.mRedeemIconImg)).setImageResource(R.drawable.icon_error);
        }

        ((TextView)findCachedView(ResourceIds.mRedeemMsgLabel)).setText(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView so that a recreated view does not reuse cached views that are
        // no longer attached.
        viewCache3.clear();
    }

    @NotNull
    @Override
    public View createView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.mine_redeem_result_dialog_fragment, container,false);
    }

    @Override
    public void initView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setOnClickListener(new ClickDispatcher(11, this));
    }

    public final LinkedHashMap<Integer, View> viewCache3 = new LinkedHashMap<>();

    public static final int DEFAULT_CODE = 0;


    /**
     * Returns the view for a resource id and caches it on first lookup. Returns null when there is
     * no view yet or the id is missing, and nulls are not cached. initData uses the result
     * directly, so it throws if the view is not ready.
     */
    public View findCachedView(int codeRes) {
        LinkedHashMap<Integer, View> cache = viewCache3;
        View view = (View)cache.get(codeRes);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(codeRes);
                if (view == null) {
                    return null;
                } else {
                    cache.put(codeRes, view);
                    return view;
                }
            }
        } else {
            return view;
        }
    }
}
