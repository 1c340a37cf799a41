/*
 * Shows a non-cancelable exit prompt whose title and confirm text depend on the pageType argument.
 * The cancel area leaves through ExitChoiceListener 0 and the confirm label stays through 1. Views
 * are looked up through a per-instance cache that onDestroyView empties.
 */
package app.adventure.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.R;

import app.common.BaseDialogFragment;
import app.nav.ResourceIds;
import session.SessionManager;

import java.util.LinkedHashMap;

public final class ExitDialog extends BaseDialogFragment {
    /** The choice that leaves the game (ExitChoiceListener 0 finishes the activity). */
    public static final int EXIT_ACTION = 0;
    public int pageType;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public final void onViewReady(View view) {
        String str;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.pageType = arguments.getInt("pageType");
        }
        ((ConstraintLayout) _$_findCachedViewById(ResourceIds.mSystemDialogCancelLabel)).setOnClickListener(new ExitChoiceListener(this, 0));
        ((TextView) _$_findCachedViewById(ResourceIds.mSystemDialogConfirmLabel)).setOnClickListener(new ExitChoiceListener(this, 1));
        TextView textView = (TextView) _$_findCachedViewById(ResourceIds.mSystemDialogTitleLabel);
        int pageType2 = this.pageType;
        // With 0, configStore.start goes into the title message and the confirm text is set. With
        // 1, a different confirm text and a fixed title are used. Any other value keeps the
        // layout's confirm text and clears the title.
        if (pageType2 == 0) {
            ((TextView) _$_findCachedViewById(ResourceIds.mSystemDialogConfirmLabel)).setText("继续冒险");
            StringBuilder sb = new StringBuilder();
            sb.append("还有");
            sb.append(SessionManager.getInstance().configStore.start);
            sb.append("能量值，当天未用完将清零");
            str = sb.toString();
        } else if (pageType2 != 1) {
            str = "";
        } else {
            ((TextView) _$_findCachedViewById(ResourceIds.mSystemDialogConfirmLabel)).setText("继续抽奖");
            str = "奖品未领取";
        }
        textView.setText(str);
    }

    /**
     * Returns the cached view for an id, or else looks it up under getView() and caches it only if
     * found. It returns null when there is no root view or the id is absent, so a miss is tried
     * again on the next call.
     */
    public final View _$_findCachedViewById(int i) {
        LinkedHashMap<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        if (view == null) {
            // F is the fragment's root view
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(i);
                if (view != null) {
                    cache.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Without this, the cache would hand back views from the destroyed hierarchy once the view
        // is recreated.
        clearCache();
    }

    @Override
    public final void clearCache() {
        viewCache.clear();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.adventure_exit_dialog_fragment, container, false);
    }

    @Override
    public final void setupViews(Bundle bundle) {
    }

    @Override
    public final void applyDialogStyle() {
        // Back presses and outside taps cannot dismiss it, leaving the two labels as the only way
        // out.
        setCancelable(false);
        setStyle(2, R.style.SplashTheme);
    }
}
