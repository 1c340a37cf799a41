/*
 * Kotlin function that rebuilds the DaimuGroup from a loaded list of indexed texts, then starts
 * each entry in turn. A failed Resource or null data leaves the group untouched, and every call
 * returns Unit.
 */
package daddy;

import android.view.View;
import android.widget.LinearLayout;

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;
import com.evmeria.android.ilisten.watch.widget.DaimuGroup;
import com.evmeria.android.ilisten.watch.widget.DaimuView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import adventure.level.SwitchRunnable;
import app.nav.ResourceIds;
import resource.Resource;
import kotlin.Unit;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class DaimuListUpdater extends Lambda implements Function1 {
	public final DaddyActivity activity;

	public DaimuListUpdater(DaddyActivity daddyActivity) {
		super(1);
		this.activity = daddyActivity;
	}

	@Override
	public final Object invoke(Object obj) {
		Resource resource = (Resource) obj;
		if (resource.isSuccess()) {
			final ArrayList arrayList = (ArrayList) resource.data;
			if (arrayList != null) {
				final DaddyActivity daddyActivity = this.activity;
				int i5 = DaddyActivity.DEFAULT_VALUE;
				final DaimuGroup daimuGroup = (DaimuGroup) daddyActivity.findCachedView(ResourceIds.mDaimuGroup);
				// Old entries are removed first, so a repeated update replaces the list rather
				// than appending to it.
				daimuGroup.removeAllViews();
				// Width is MATCH_PARENT (-1) and height WRAP_CONTENT (-2). The one params object
				// is passed to every addView call, and its top margin is set to 8dp on each pass.
				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
				Iterator it = arrayList.iterator();
				while (it.hasNext()) {
					DaimuGroup.IndexedText item = (DaimuGroup.IndexedText) it.next();
					DaimuView daimuView = new DaimuView(daimuGroup.getContext());
					daimuView.setText(item.text);
					daimuView.setIcon(item.index);
					daimuView.setOnAnimatorListener(daimuGroup);
					layoutParams.topMargin = DisplayUtils.dpToPx(daimuGroup.getContext(), 8.0f);
					daimuGroup.addView(daimuView, layoutParams);
				}
				final DaimuGroup daimuGroup2 = (DaimuGroup) daddyActivity.findCachedView(ResourceIds.mDaimuGroup);
				// Child i is posted after i*2000 ms, so the first starts at once and the third
				// after 4000 ms. A child that is not a DaimuView gets no runnable but still shifts
				// the delays of later children.
				for (int i10 = 0; i10 < daimuGroup2.getChildCount(); i10++) {
					View childAt = daimuGroup2.getChildAt(i10);
					if (childAt instanceof DaimuView) {
						// stagger each item's start by two seconds
						daimuGroup2.postDelayed(new SwitchRunnable(6, daimuGroup2, childAt), i10 * 2000);
					}
				}
			}
		}
		return Unit.INSTANCE;
	}
}
