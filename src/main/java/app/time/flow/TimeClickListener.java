/*
 * Shared click handler for several time-related screens, a search adapter, an editor view and a
 * loading-layout builder. The kind passed to the constructor picks the branch, and target must be
 * the object that branch expects, because each branch casts it without a check and a mismatch
 * throws ClassCastException. Most branches either start another activity with Intent extras such
 * as keyword, objType or id, or hand work to a result launcher, listener or coroutine owned by the
 * target.
 */
package app.time.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.time.ui.TimSearchCapitalInputActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeAddActionActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeAddActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeAllExperienceListActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeMachineHomeActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeObjExperienceListActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeSearchResultActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeSearchStartActivity;
import com.evmeria.android.ilisten.watch.widget.keyboard.EditorView;

import app.nav.ResourceIds;
import app.search.SearchStartAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import androidx.lifecycle.LifecycleOwnerKt;
import ui.loading.LoadingLayoutHelper;
import util.LoginManager;
import util.ToastUtils;

public final class TimeClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public TimeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final TimSearchCapitalInputActivity activity = (TimSearchCapitalInputActivity) target;
                int defaultIndex = TimSearchCapitalInputActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Without a logged-in user the click does nothing at all, not even a toast.
                if (!LoginManager.getInstance().isLogin()) {
                    return;
                }
                String content = activity.getBinding().editor.getText().toString();
                // The trimmed editor text picks the path. For example, "  abc " becomes "abc" with
                // length 3, so the results screen opens with keyword abc and this activity's
                // objType, and the input screen finishes. Input that is all whitespace trims to
                // length 0 and only shows the tim_search_hide toast.
                content = StringsKt.trim(content).toString();
                boolean sossBl = content.length() <= 0 ? false : true;
                if (sossBl) {
                    int objType = activity.objType;
                    Intent intent = new Intent(activity, TimeSearchResultActivity.class);
                    intent.putExtra("keyword", content);
                    intent.putExtra("objType", objType);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    ToastUtils.showToastRes(activity.getApplicationContext(), R.string.tim_search_hide);
                }
                break;
            }
            case 1: {
                final TimeAddActionActivity activity = (TimeAddActionActivity) target;
                int defaultFlag = TimeAddActionActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Runs AddActionCoroutine in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed while it runs.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TimeAddActionActivity.AddActionCoroutine(activity, null));
                break;
            }
            case 2: {
                final TimeMachineHomeActivity activity = (TimeMachineHomeActivity) target;
                int defaultIndex = TimeMachineHomeActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens TimeAddActivity without finishing the home screen, so back returns here.
                Intent intent = new Intent((Context) activity, TimeAddActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 3: {
                Fragment fragment = (TimeMachineFragment) target;
                KProperty<Object>[] delegatedProperties = TimeMachineFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                int defaultIndex = TimeAllExperienceListActivity.defaultIndex;
                // requireContext throws when the fragment is not attached, so this branch works
                // only while the fragment is attached.
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, TimeAllExperienceListActivity.class);
                context.startActivity(intent);
                break;
            }
            case 4: {
                final TimeObjExperienceListActivity activity = (TimeObjExperienceListActivity) target;
                int defaultPosition = TimeObjExperienceListActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // commentLauncher must be set before this click or this throws and no params are
                // sent.
                ActivityResultLauncher commentLaunch = activity.commentLauncher;
                if (commentLaunch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentLaunch");
                    throw null;
                }

                TimeObjExperienceListActivity.CommentSubmitParams params = new TimeObjExperienceListActivity.CommentSubmitParams();
                // The fields are not mapped by name: lastPosition becomes score, objId becomes
                // contentId, extraValue becomes commentId and objTypeName becomes contentType,
                // while fromType is always "Time".
                params.score = activity.lastPosition;
                params.contentId = activity.objId;
                params.commentId = activity.extraValue;
                params.contentType = activity.objTypeName;
                params.fromType = "Time";
                commentLaunch.launch(params);
                break;
            }
            case 5: {
                TimeSearchResultActivity activity = (TimeSearchResultActivity) target;
                int defaultValue = TimeSearchResultActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Integer typeId = activity.objType;
                // Returns to the input screen with the same objType and finishes the results
                // screen. Together with branch 0, which finishes the input screen, editing a
                // search swaps the two screens instead of stacking them.
                Intent intent = new Intent(activity, TimSearchCapitalInputActivity.class);
                intent.putExtra("objType", typeId);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 6: {
                TimeSearchStartActivity activity = (TimeSearchStartActivity) target;
                int defaultValue = TimeSearchStartActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, TimSearchCapitalInputActivity.class);
                // The start screen's id is passed as objType. Unlike branch 5, the start screen is
                // not finished, so back returns to it.
                intent.putExtra("objType", activity.id);
                activity.startActivity(intent);
                break;
            }
            case 7: {
                SearchStartAdapter adapter = (SearchStartAdapter) target;
                int viewType = 2; // the bottom button's view type
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                SearchStartAdapter.ItemClickListener click = adapter.listener;
                // The listener is optional; when none is set the click is ignored.
                if (click != null) {
                    click.onChangeClick();
                }
                break;
            }
            case 8: {
                EditorView view = (EditorView) target;
                int initialState = EditorView.initialState;
                Intrinsics.checkNotNullParameter(view, "this$0");
                // Works as a backspace on the label. The text is trimmed and its last character
                // dropped; for example "12 " trims to "12" and becomes "1". A blank label is left
                // unchanged, since the length flag stays 0.
                String text = StringsKt.trim(((TextView) view.findCachedView(ResourceIds.mEditorViewLabel)).getText().toString()).toString();
                int length = text.length();
                if (length <= 0) {
                    length = 0;
                } else {
                    length = 1;
                }

                if (length != 0) {
                    TextView textView = (TextView) view.findCachedView(ResourceIds.mEditorViewLabel);
                    int endIndex = text.length() - 1;
                    // endIndex is at least 0 here because this branch runs only when the trimmed
                    // text is non-empty.
                    String textStr = text.substring(0, endIndex);
                    Intrinsics.checkNotNullExpressionValue(textStr, "this as java.lang.String…ing(startIndex, endIndex)");
                    textView.setText(textStr);
                }
                break;
            }
            default: {
                LoadingLayoutHelper.Builder builder = (LoadingLayoutHelper.Builder) target;
                Intrinsics.checkNotNullParameter(builder, "$builder");
                // Any other kind treats target as a LoadingLayoutHelper.Builder and calls t() on
                // its launcher; when the launcher is null the click does nothing.
                androidx.activity.result.c_2 launcher = builder.launcher;
                if (launcher != null) {
                    launcher.t();
                }
                break;
            }
        }
    }
}
