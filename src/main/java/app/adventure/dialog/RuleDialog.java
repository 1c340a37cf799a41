/*
 * Fragment that shows either the energy and score rules or a free-text rule with its title, chosen
 * by the pageType argument. initData reads the arguments and fills views found through a
 * per-instance cache keyed by view id. onDestroyView empties that cache so a recreated view
 * hierarchy is looked up again. createView inflates the layout and initView does nothing.
 */
package app.adventure.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;

import com.evmeria.android.ilisten.watch.R;

import app.common.BaseFragment;
import app.daddy.support.DaddyHelper;
import app.nav.ResourceIds;
import session.SessionManager;

public final class RuleDialog extends BaseFragment {
    public int pageType;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    public String ruleDescription = "";
    /**
     * initData replaces this with the ruleTitle argument, or with "" when that is absent, so this
     * initial value is gone once initData has run.
     */
    public String ruleTitle = "排行榜";

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void initData(Bundle bundle) {
        Bundle arguments = this.getArguments();
        // Missing arguments mean pageType 0, and a missing description or title becomes "" instead
        // of null.
        this.pageType = arguments != null ? arguments.getInt("pageType") : 0;
        Bundle arguments2 = this.getArguments();
        String title = null;
        String string;
        if (arguments2 != null) {
            string = arguments2.getString("ruleDescription");
        } else {
            string = null;
        }
        this.ruleDescription = string == null ? "" : string;
        Bundle arguments3 = this.getArguments();
        if (arguments3 != null) {
            title = arguments3.getString("ruleTitle");
        }
        this.ruleTitle = title != null ? title : "";
        TextView textView;
        String text;
        // Views come from _$_findCachedViewById, which returns null while getView() is null, so
        // initData must run after the view exists.
        if (this.pageType == 0) {
            // Page 0 passes llProp to showView and llRuleDescription to hideView, and the else
            // branch swaps the two.
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ResourceIds.llProp);
            DaddyHelper.showView(linearLayout);
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(ResourceIds.llRuleDescription);
            DaddyHelper.hideView(linearLayout2);
            TextView powerLabel = (TextView) _$_findCachedViewById(ResourceIds.mDescPowerLabel);
            String string4 = getResources().getString(R.string.adventure_power_desc_label);
            // Fills the power text's three format slots in order with configStore.start,
            // energy_cost_per_challenge and upper_limit_of_energy. The score text takes
            // configStore.end as its only value.
            String format = String.format(string4, Arrays.copyOf(new Object[]{Integer.valueOf(SessionManager.getInstance().configStore.start), Integer.valueOf(SessionManager.getInstance().dataStore.energy_cost_per_challenge), Integer.valueOf(SessionManager.getInstance().dataStore.upper_limit_of_energy)}, 3));
            powerLabel.setText(format);
            textView = (TextView) _$_findCachedViewById(ResourceIds.mDescScoreLabel);
            String string5 = getResources().getString(R.string.adventure_score_desc_label);
            text = String.format(string5, Arrays.copyOf(new Object[]{Integer.valueOf(SessionManager.getInstance().configStore.end)}, 1));
        } else {
            LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(ResourceIds.llProp);
            DaddyHelper.hideView(linearLayout3);
            LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(ResourceIds.llRuleDescription);
            DaddyHelper.showView(linearLayout4);
            ((TextView) _$_findCachedViewById(ResourceIds.tvRuleDescription)).setText(this.ruleDescription);
            textView = (TextView) _$_findCachedViewById(ResourceIds.tvRuleTitle);
            text = this.ruleTitle;
        }
        // Each branch picks one label and its text, so one setText covers both: the score label on
        // page 0 and the title label otherwise.
        textView.setText(text);
    }

    @Override
    public final void initView(View view) {
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.adventure_power_desc_dialog_fragment, container, false);
    }

    /**
     * Looks up the cache first, and otherwise calls findViewById under getView(). Only views that
     * are found get cached, and null is returned when there is no root view or no match.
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
    public final void clearViewCache() {
        viewCache.clear();
    }
}
