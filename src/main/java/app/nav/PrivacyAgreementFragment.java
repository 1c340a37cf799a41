/*
 * Shows the privacy agreement screen and reports the user's choice. createView inflates the
 * layout, and initData turns the privacy text into one string with three tappable, recolored
 * policy labels. initView wires the back and agree buttons to PrivacyClickListener. Tapping a
 * label builds a QrInfo for that policy and launches LocalQrLaunch with the host activity. The
 * host hears of agreement through AgreementListener, taken in onAttach and dropped in onDetach,
 * and view lookups go through an id cache that onDestroyView empties.
 */
package app.nav;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.BaseFragment;

import com.evmeria.android.ilisten.watch.R;

import kotlinx.coroutines.BuildersKt;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

import account.qrcode.LocalQrLaunch;
import account.qrcode.QrInfo;

public final class PrivacyAgreementFragment extends BaseFragment {
    public static final int $stable;
    /**
     * The fragment's only link to its host; PrivacyClickListener reads it when agree is tapped.
     */
    public AgreementListener listener;

    /**
     * Maps a view id to the View found for it. The map is a raw type, so findCachedView casts
     * values back to View on read.
     */
    public final LinkedHashMap viewCache;

    static {
        $stable = 0;
    }

    /**
     * Implemented by the host context. PrivacyClickListener calls it after it has committed the
     * fragment's removal.
     */
    public interface AgreementListener {
        void onAgreed();
    }

    public PrivacyAgreementFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // If the host does not implement AgreementListener, listener stays null, and agreeing then
        // only removes the fragment.
        if (context instanceof AgreementListener) {
            listener = (AgreementListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the old host after detach.
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing them keeps a later view
        // hierarchy from being served stale instances.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or else searches getView() and caches a hit. Misses are not
     * cached, and with no view present it returns null. The setter calls in initData would then
     * fail with a NullPointerException.
     */
    public View findCachedView(int id) {
        LinkedHashMap map = this.viewCache;
        Integer num = Integer.valueOf(id);
        Object obj = map.get(num);
        if (obj == null) {
            View view = getView();
            if (view != null) {
                obj = view.findViewById(id);
                if (obj != null) {
                    map.put(num, obj);
                }
            }
        }
        return (View) obj;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the returned view is not yet attached to container.
        return inflater.inflate(R.layout.privacy_agreement_fragment, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three policy spans go on this one string, which must contain each label text
        // exactly.
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_content));

        // Each policy link shows its page as a QR code on the main dispatcher, and only while the
        // fragment still has an activity.
        ClickableSpan userPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Fragment fragment = PrivacyAgreementFragment.this;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String url = fragment.getString(R.string.privacy_user_policy_url);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.privacy_user_policy_url)");
                    String tip = fragment.getString(R.string.privacy_policy_tip);
                    Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.privacy_policy_tip)");
                    QrInfo info = new QrInfo();
                    // Only title differs between the three links ("privacyPolicy",
                    // "userAgreement", "childrenPrivacyPolicy"). The rest is built the same way:
                    // url in subtitle, tip text in token, status 0 and every other field null.
                    info.title = "privacyPolicy";
                    info.status = 0;
                    info.subtitle = url;
                    info.width = null;
                    info.content = null;
                    info.height = null;
                    info.type = null;
                    info.token = tip;
                    info.sessionId = null;
                    // Each tap creates a fresh CoroutineScope on the main dispatcher. That scope
                    // is not cancelled with the fragment, so the launch proceeds even if the
                    // fragment goes away right after.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocalQrLaunch(activity, info, null));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setUnderlineText(false);
            }
        };
        // All three labels use this same fixed color.
        ForegroundColorSpan userPolicyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#68A0FA"));
        String userPolicyLabel = getString(R.string.privacy_user_policy_light_label);
        Intrinsics.checkNotNullExpressionValue(userPolicyLabel, "getString(R.string.priva\u2026_user_policy_light_label)");
        // The search starts at index 0 and is case-sensitive, so the first exact match gets the
        // spans. With content "Read A and B" and label "B", start is 11 and the spans cover 11 to
        // 12. An absent label gives -1, and setSpan throws on the negative start.
        int userPolicyStart = StringsKt.indexOf(spannableString, userPolicyLabel, 0, false);
        spannableString.setSpan(userPolicyClickableSpan, userPolicyStart, userPolicyLabel.length() + userPolicyStart, 17);
        spannableString.setSpan(userPolicyForegroundColorSpan, userPolicyStart, userPolicyLabel.length() + userPolicyStart, 17);

        // Same pattern as above for the user service agreement, with its own url, tip and label
        // strings.
        ClickableSpan userServicePolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Fragment fragment = PrivacyAgreementFragment.this;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String url = fragment.getString(R.string.privacy_user_service_policy_url);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.priva\u2026_user_service_policy_url)");
                    String tip = fragment.getString(R.string.privacy_user_service_policy_tip);
                    Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.priva\u2026_user_service_policy_tip)");
                    QrInfo info = new QrInfo();
                    info.title = "userAgreement";
                    info.status = 0;
                    info.subtitle = url;
                    info.width = null;
                    info.content = null;
                    info.height = null;
                    info.type = null;
                    info.token = tip;
                    info.sessionId = null;
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocalQrLaunch(activity, info, null));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan userServicePolicyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#68A0FA"));
        String userServicePolicyLabel = getString(R.string.privacy_user_service_policy_light_label);
        Intrinsics.checkNotNullExpressionValue(userServicePolicyLabel, "getString(R.string.priva\u2026rvice_policy_light_label)");
        int userServicePolicyStart = StringsKt.indexOf(spannableString, userServicePolicyLabel, 0, false);
        spannableString.setSpan(userServicePolicyClickableSpan, userServicePolicyStart, userServicePolicyLabel.length() + userServicePolicyStart, 17);
        spannableString.setSpan(userServicePolicyForegroundColorSpan, userServicePolicyStart, userServicePolicyLabel.length() + userServicePolicyStart, 17);

        // Same pattern for the child information protection policy. Its label comes from
        // privacy_child_info_protect_policy rather than a *_light_label string.
        ClickableSpan childInfoProtectPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Fragment fragment = PrivacyAgreementFragment.this;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String url = fragment.getString(R.string.privacy_child_info_protect_policy_url);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.priva\u2026_info_protect_policy_url)");
                    String tip = fragment.getString(R.string.privacy_child_info_protect_policy_tip);
                    Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.priva\u2026_info_protect_policy_tip)");
                    QrInfo info = new QrInfo();
                    info.title = "childrenPrivacyPolicy";
                    info.status = 0;
                    info.subtitle = url;
                    info.width = null;
                    info.content = null;
                    info.height = null;
                    info.type = null;
                    info.token = tip;
                    info.sessionId = null;
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocalQrLaunch(activity, info, null));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan childInfoProtectPolicyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#68A0FA"));
        String childInfoProtectPolicyLabel = getString(R.string.privacy_child_info_protect_policy);
        Intrinsics.checkNotNullExpressionValue(childInfoProtectPolicyLabel, "getString(R.string.priva\u2026hild_info_protect_policy)");
        int childInfoProtectPolicyStart = StringsKt.indexOf(spannableString, childInfoProtectPolicyLabel, 0, false);
        spannableString.setSpan(childInfoProtectPolicyClickableSpan, childInfoProtectPolicyStart, childInfoProtectPolicyLabel.length() + childInfoProtectPolicyStart, 17);
        spannableString.setSpan(childInfoProtectPolicyForegroundColorSpan, childInfoProtectPolicyStart, childInfoProtectPolicyLabel.length() + childInfoProtectPolicyStart, 17);

        // LinkMovementMethod is what routes taps to the ClickableSpans. A highlight color of 0 is
        // fully transparent, so tapped links get no selection background. After the first lookup,
        // the later two are served from the view cache.
        int contentLabelId = ViewIds.mContentLabel;
        ((TextView) findCachedView(contentLabelId)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findCachedView(contentLabelId)).setHighlightColor(0);
        ((TextView) findCachedView(contentLabelId)).setText(spannableString);
    }

    /**
     * Back maps to action 0 and agree to action 1, and each listener keeps this fragment as its
     * owner. The buttons are found with root.findViewById directly, not through the cache.
     */
    @Override
    public void initView(View root) {
        Intrinsics.checkNotNullParameter(root, "view");
        ((Button) root.findViewById(R.id.mPrivacyBackBtn)).setOnClickListener(new PrivacyClickListener(this, 0));
        ((Button) root.findViewById(R.id.mPrivacyAgreeBtn)).setOnClickListener(new PrivacyClickListener(this, 1));
    }
}
