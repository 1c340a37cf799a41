/*
 * Runs the purchase entry flow in two stages. pay shows a PayTypeFragment, which loads the
 * available pay ways and reports them through the PayTypesListener built here. The listener then
 * either opens PayDialogFragment so the user can pick among several ways, or goes straight to
 * BuyQrLaunch with the single way or with none. Every UI step is launched on the main dispatcher,
 * and each fragment is added only if the activity is not destroyed.
 */
package app.pay;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.util.List;

import account.qrcode.BuyQrLaunch;
import account.qrcode.QrInfo;
import menu.MenuItem;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.core2.PlatformPayHelper;

public final class PayController {

    /**
     * activity and action must be non-null; goodsId may be null or empty, and imageUrl is only
     * required when more than one way comes back.
     */
    public static void pay(final FragmentActivity activity, final String goodsId, final String action, final String imageUrl, final String goodsPrice, final String goodsName) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        PayTypeFragment.PayTypesListener listener = new PayTypeFragment.PayTypesListener() {
            @Override
            public final void onPayTypesLoaded(List<MenuItem> list) {
                // Net effect of the branches below: a null or empty list gives a QR launch with a
                // null way, one entry gives a QR launch with that entry's way, and two or more
                // entries open the choice dialog.
                boolean isEmpty = list == null || list.isEmpty();
                launchQr: {
                    if (!isEmpty) {
                        boolean hasGoodsId = goodsId != null && goodsId.length() != 0;
                        // a single WeChat or Alipay way goes straight to the QR launch
                        if (hasGoodsId && list.size() == 1) {
                            String way = list.get(0).way;
                            if (Intrinsics.areEqual(way == null ? "" : way, "weixin")) {
                                break launchQr;
                            }
                            String way1 = list.get(0).way;
                            if (Intrinsics.areEqual(way1 == null ? "" : way1, "alipay")) {
                                break launchQr;
                            }
                        }
                        // For a lone "okii" or "xun" way this only touches PlatformPayHelper's
                        // channel, whose getClass call throws if it is null, and checks the
                        // activity; control then falls through to the size test.
                        if (goodsId != null && goodsId.length() != 0 && list.size() == 1) {
                            String way = list.get(0).way;
                            if (!Intrinsics.areEqual(way == null ? "" : way, "okii")) {
                                String way1 = list.get(0).way;
                                if (Intrinsics.areEqual(way1 != null ? way1 : "", "xun")) {
                                    PlatformPayHelper.INSTANCE.channel.getClass();
                                    Intrinsics.checkNotNullParameter(activity, "context");
                                }
                            } else {
                                PlatformPayHelper.INSTANCE.channel.getClass();
                                Intrinsics.checkNotNullParameter(activity, "context");
                            }
                        }
                        // With several ways, the list is handed to PayDialogFragment as arguments,
                        // and its buttons later launch the purchase.
                        if (list.size() > 1) {
                            Intrinsics.checkNotNullParameter(action, "action");
                            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
                            PayDialogFragment dialog = new PayDialogFragment();
                            Bundle dialogArgs = new Bundle();
                            dialogArgs.putString("goods_id", goodsId);
                            // The list is stored as a JSON String; PayDialogFragment reads it back
                            // with getString and parses it with PayWayListType.
                            dialogArgs.putSerializable("payWayList", new Gson().toJson(list));
                            dialogArgs.putString("action", action);
                            dialogArgs.putString("imageUrl", imageUrl);
                            dialogArgs.putString("goodsPrice", goodsPrice);
                            dialogArgs.putString("goodsName", goodsName);
                            dialog.setArguments(dialogArgs);
                            // The dialog was just constructed, so isAdded is false and the show
                            // coroutine is launched.
                            if (!dialog.isAdded()) {
                                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new ShowPayHintSuspend(activity, dialog, null));
                            }
                            return;
                        }
                        Intrinsics.checkNotNullParameter(action, "action");
                        // Only reached with exactly one entry, since empty lists left the block
                        // and larger ones returned above, so way is that entry's way.
                        String way = !list.isEmpty() && list.size() == 1 ? list.get(0).way : null;
                        QrInfo qrInfo = new QrInfo();
                        qrInfo.title = action;
                        qrInfo.status = 0;
                        qrInfo.subtitle = null;
                        qrInfo.width = null;
                        qrInfo.height = null;
                        qrInfo.content = goodsId;
                        qrInfo.type = null;
                        qrInfo.token = null;
                        qrInfo.sessionId = way;
                        Intrinsics.checkNotNullParameter(activity, "context");
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new BuyQrLaunch(activity, qrInfo, null));
                        return;
                    }
                }
                // Reached when the list is null or empty, or when a lone entry's way is "weixin"
                // or "alipay" and goodsId is non-empty.
                Intrinsics.checkNotNullParameter(action, "action");
                String way = !isEmpty && list.size() == 1 ? list.get(0).way : null;
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = action;
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.width = null;
                qrInfo.height = null;
                // goodsId may be null here; it goes into content unchanged.
                qrInfo.content = goodsId;
                qrInfo.type = null;
                qrInfo.token = null;
                qrInfo.sessionId = way;
                Intrinsics.checkNotNullParameter(activity, "context");
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new BuyQrLaunch(activity, qrInfo, null));
            }
        };
        // The listener is set on the fragment before it is shown, so it is already present when
        // the fragment starts observing pay ways.
        final PayTypeFragment fragment = new PayTypeFragment();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        // A null goodsId is stored as an empty string; PayTypeFragment then sends a null good id
        // to its view model.
        bundle.putString("goods_id", goodsId == null ? "" : goodsId);
        bundle.putString("action", action);
        fragment.setArguments(bundle);
        // The show coroutine is launched only when fragment.isAdded() returns false.
        if (!fragment.isAdded()) {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();

            // Local suspend lambda that captures activity and fragment from pay, so create only
            // needs the continuation.
            final class ShowPayTypeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

                ShowPayTypeSuspend(Continuation<? super ShowPayTypeSuspend> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    // Builds a fresh instance bound to the continuation and runs its body once
                    // with Unit.
                    return ((ShowPayTypeSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    ResultKt.throwOnFailure(obj);
                    // A destroyed activity ends the coroutine without adding anything, which
                    // covers activities closed before the main dispatcher runs it.
                    if (activity == null ? true : activity.isDestroyed()) {
                        return Unit.INSTANCE;
                    }
                    FragmentManager manager = activity.getSupportFragmentManager();
                    manager.getClass();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // This is the same tag ShowPayHintSuspend uses for PayDialogFragment, so a
                    // lookup by tag cannot tell the two apart.
                    transaction.add(fragment, "PayGongBaWayHintFragment");
                    // Allowing state loss lets the add go through even after the activity has
                    // saved its state.
                    transaction.commitAllowingStateLoss();
                    FragmentManager pending = activity.getSupportFragmentManager();
                    // Runs the commit now rather than later, so the fragment is attached when the
                    // coroutine returns.
                    pending.executePendingTransactions();
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new ShowPayTypeSuspend((Continuation) continuation);
                }
            }

            // The scope has no lifecycle tie, so the coroutine is not cancelled if the activity
            // closes; the destroyed check inside covers that case.
            BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowPayTypeSuspend(null));
        }
    }
}
