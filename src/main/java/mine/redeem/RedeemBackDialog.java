/*
 * Dialog with a title and two option labels. Their texts come from arguments that
 * Factory.newInstance stores under the keys title, top and bottom. onViewReady reads those
 * arguments into the labels and attaches BackDialogClickListener, so the bottom label finishes the
 * host activity and the top label only dismisses. The root view gets a NavigationClickListener(3).
 * Views come from a per-instance cache that is cleared in onDestroyView.
 */
package mine.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adventure.dialog.NavigationClickListener;
import app.common.BaseDialogFragment;
import app.nav.ResourceIds;

import com.evmeria.android.ilisten.watch.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RedeemBackDialog extends BaseDialogFragment {
    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onViewReady(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setOnClickListener(new NavigationClickListener(3));

        Bundle bundle = getArguments();
        // Missing arguments or keys give null texts, and TextView shows null as an empty label.
        String title = bundle != null ? bundle.getString("title") : null;

        bundle = getArguments();
        String msg1 = bundle != null ? bundle.getString("top") : null;

        bundle = getArguments();
        String  msg2 = bundle != null ? bundle.getString("bottom") : null;

        TextView textView1 = (TextView)findCachedView(ResourceIds.mTitleLabel);
        textView1.setText(title);

        TextView textView2 = (TextView)findCachedView(ResourceIds.mBackTopLabel);
        textView2.setText(msg1);

        TextView textView3 = (TextView)findCachedView(ResourceIds.mBackBottomLabel);
        textView3.setText(msg2);

        // The bottom label fetched a second time comes from the cache, so it is the same instance
        // whose text was just set.
        TextView textView4 = (TextView)findCachedView(ResourceIds.mBackBottomLabel);
        textView4.setOnClickListener(new BackDialogClickListener(this, 0));

        TextView textView5 = (TextView)findCachedView(ResourceIds.mBackTopLabel);
        textView5.setOnClickListener(new BackDialogClickListener(this, 1));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyDialogStyle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * Clearing when the view is destroyed stops a recreated view from reusing views of the old
     * hierarchy.
     */
    @Override
    public void clearCache() {
        viewCache2.clear();
    }

    @NotNull
    @Override
    public View createView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.mine_redeem_back_dialog_fragment, container,false);
    }

    public final LinkedHashMap<Integer, View> viewCache2 = new LinkedHashMap<>();

    public static final int DEFAULT_CODE = 0;


    /**
     * Returns the view for a resource id and caches it on first lookup. Returns null when there is
     * no view yet or the id is missing, and nulls are not cached. The labels in onViewReady are
     * cast and used without a null check.
     */
    public View findCachedView(int codeRes) {
        LinkedHashMap<Integer, View> cache = viewCache2;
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

    public static final class Factory {
        /**
         * Building the dialog here sets exactly the keys that onViewReady reads. Because arguments
         * are restored when the fragment is recreated, the texts survive recreation.
         */
        public static RedeemBackDialog newInstance(String title, String msg1, String msg2) {
            RedeemBackDialog dialog = new RedeemBackDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("top", msg1);
            bundle.putString("bottom", msg2);
            dialog.setArguments(bundle);
            return dialog;
        }
    }
}
