/*
 * Handles taps on the entries of the "mine" menu, choosing the action from the tapped item's
 * placeholderRes number. Almost every entry first needs the host fragment to be attached to an
 * activity. Most account-bound entries also require a signed-in user and otherwise launch the
 * login QR flow on a fresh main-thread coroutine scope instead. Once past those gates, an entry
 * records analytics, then opens an activity, a scheme route through openScheme, a step chain, or a
 * local policy page. The only state used is the host fragment, plus the static Analytics.refer
 * that the friends entry writes.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.EditUserInfoActivity;
import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity;
import com.evmeria.android.ilisten.watch.mine.ui.ProfileActivity;
import com.evmeria.android.ilisten.watch.mine.ui.RedeemActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity;

import account.qrcode.LocalQrLaunch;
import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import analytics.EventBuilder;
import app.core2.AppComponents;
import app.core2.AppHelper;
import app.mine.adapter.ItemListAdapter;
import app.mine.adapter.ListItem;
import app.nav.ContactListNavigator;
import app.permission2.FunctionGateStep;
import app.permission2.StepChain;
import app.router.Router;
import app.router.SchemeHandler;
import app.task2.UserSession;
import guard.ClickGuard;
import kotlinx.coroutines.Dispatchers;
import analytics.Analytics;
import util.ToastUtils;

/**
 * Click listener that an ItemListAdapter of MineMenuItem calls with the tapped item.
 */
public final class MineMenuHandler implements ItemListAdapter.OnItemClickListener<MineFragment.MineMenuItem> {

    /**
     * Fragment that supplies the activity, context, string resources, startActivity and trackEvent
     * to every branch.
     */
    public final MineFragment host;

    public MineMenuHandler(MineFragment host) {
        this.host = host;
    }

    /**
     * The incoming ListItem is cast to MineMenuItem without a check, so any other item type throws
     * ClassCastException.
     */
    @Override
    public final void onItemClick(ListItem listItem) {
        MineFragment.MineMenuItem item = (MineFragment.MineMenuItem) listItem;
        // Dispatch uses the item's placeholderRes number, not its position. Numbers 1 and 14 share
        // the redeem path, 4 and 15 share customer service, and 16 or any unlisted number reaches
        // default and does nothing.
        switch (item.placeholderRes) {
            case 0: {
                final FragmentActivity activity = host.getActivity();
                // The branches below need a Context, so a tap that arrives while the fragment has
                // no activity is dropped. The same guard opens the other branches.
                if (activity == null) {
                    return;
                }

                UserSession session = UserSession.INSTANCE;
                // When the user is not signed in, the login QR screen is shown in place of the
                // feature and the method returns before any analytics fire. The same block recurs
                // in cases 1/14, 2, 4/15, 9, 10 and 17.
                if (!UserSession.isLoggedIn()) {
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(activity, info, null);
                    // LoginQrLaunch is the coroutine body. Each tap builds a new scope on the main
                    // dispatcher, and DEFAULT start schedules the body at once rather than lazily.
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }

                host.trackEvent("mine_clk", "pay", "SCOPE_BOTH");

                // VIP users get the "renewal" title and everyone else gets "account". This is the
                // only argument of openPay here that depends on the user.
                String title = session.isVip() ? "renewal" : "account";
                ClickGuard.openPay(896, null, null, null, title, null, null, null, null, false, false);
                break;
            }

            case 1:
            case 14: {
                // 兑换
                if (host.getActivity() == null) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    // requireContext throws when the fragment is detached. The getActivity check
                    // at the top of this case rules that out.
                    Context context = host.requireContext();
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(context, info, null);
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }

                host.trackEvent("mine_clk", "exchange", "SCOPE_OUTER");
                // The redeem tap is recorded twice: the host's mine_clk event, then a "profile"
                // event with event_type "redeem".
                androidx.viewpager2.adapter.a_2.c(null, "profile", "1", "event_type", "redeem").send(false);

                ClickGuard clickGuard = AppHelper.components.clickGuard;
                Context context = host.requireContext();
                Intent intent = new Intent(context, RedeemActivity.class);
                // From this entry point the code extra is always the empty string.
                intent.putExtra("code", "");
                context.startActivity(intent);
                break;
            }

            case 2: {
                // 好友
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(activity, info, null);
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }

                host.trackEvent("mine_clk", "friend", "SCOPE_OUTER");
                androidx.viewpager2.adapter.a_2.c(null, "profile", "1", "event_type", "friend").send(false);

                // Analytics.refer is static and shared. It is set to "account" before the step is
                // built because FunctionGateStep is given its current value, and it keeps that
                // value for any later reader.
                Analytics.refer = "account";
                StepChain chain = new StepChain();
                FunctionGateStep step = new FunctionGateStep(5, Analytics.refer);
                chain.steps.add(step);
                int nextIndex = 0;
                // The chain holds exactly one step, so running from index 0 starts at that gate.
                // The ContactListNavigator built on this activity is passed along with it.
                chain.runFrom(nextIndex, new ContactListNavigator(activity));
                break;
            }

            case 3: {
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                // The profile entry has no login gate, unlike its neighbours, and starts the
                // activity through the fragment.
                androidx.viewpager2.adapter.a_2.c(null, "profile", "1", "event_type", "userinfo").send(false);

                // 点击用户资料
                Intent intent = new Intent(activity, ProfileActivity.class);
                host.startActivity(intent);
                break;
            }

            case 4:
            case 15: {
                // 客服
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(activity, info, null);
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }

                host.trackEvent("mine_clk", "question", "SCOPE_OUTER");
                androidx.viewpager2.adapter.a_2.c(null, "profile", "1", "event_type", "customer_service")
                        .send(false);

                // Once the login gate passes, the same LoginQrLaunch runner is reused with the
                // "customerService" title instead of "login".
                QrInfo inner = new QrInfo();
                inner.title = "customerService";
                kotlinx.coroutines.BuildersKt.launch(
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new LoginQrLaunch(activity, inner, null));
                break;
            }

            case 5: {
                // 收藏
                if (host.getActivity() == null) {
                    return;
                }

                // Cases 5 to 8 need no login. Each one passes a fixed ilisten URI with an empty
                // query to openScheme.
                final String uri = "ilisten:///favorite/list?";
                openScheme(uri);
                break;
            }

            case 6: {
                // 历史
                if (host.getActivity() == null) {
                    return;
                }

                final String uri = "ilisten:///history/list?";
                openScheme(uri);
                break;
            }

            case 7: {
                // 已购
                if (host.getActivity() == null) {
                    return;
                }

                final String uri = "ilisten:///purchased/list?";
                openScheme(uri);
                break;
            }

            case 8: {
                // 日常任务
                if (host.getActivity() == null) {
                    return;
                }

                final String uri = "ilisten:///daily/task?";
                openScheme(uri);
                break;
            }

            case 9: {
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(activity, info, null);
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }

                // Case 9 sends three analytics records: the host's mine_clk event, a
                // shell_click_event with refer "account", and a "profile" event built field by
                // field with event_type "bk".
                host.trackEvent("mine_clk", "bk", "SCOPE_OUTER");
                androidx.viewpager2.adapter.a_2.c(null, "shell_click_event", "1", "refer", "account").send(false);

                EventBuilder builder = new EventBuilder(null, "profile", "1");
                builder.putString("event_type", "bk");
                builder.send(false);

                Intent intent = new Intent(activity, MineBkLogActivity.class);
                host.startActivity(intent);
                break;
            }

            case 10: {
                // 头像编辑
                final Context context = host.getActivity();
                if (context == null) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(context, info, null);
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }
                host.trackEvent("mine_clk", "head", "SCOPE_BOTH");
                Intent intent = new Intent(context, EditUserInfoActivity.class);
                intent.putExtra("refer", "edit");
                context.startActivity(intent);
                break;
            }

            case 11: {
                // 用户协议
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                // Cases 11 to 13 need no login. Each reads a policy URL and its display title from
                // string resources and packs them into a QrInfo: the URL goes in subtitle, the
                // title in token, and a fixed key per policy in title.
                final String url = host.getString(R.string.privacy_user_service_policy_url);
                final String title = host.getString(R.string.privacy_user_service_policy_tip);
                QrInfo info = new QrInfo();
                info.title = "userAgreement";
                info.subtitle = url;
                info.token = title;
                // LocalQrLaunch is used here instead of LoginQrLaunch, started the same way on a
                // new main-dispatcher scope.
                LocalQrLaunch launch = new LocalQrLaunch(activity, info, null);
                kotlinx.coroutines.BuildersKt.launch(
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        launch);
                break;
            }

            case 12: {
                // 隐私政策
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                final String url = host.getString(R.string.privacy_user_policy_url);
                final String title = host.getString(R.string.privacy_policy_tip);
                QrInfo info = new QrInfo();
                info.title = "privacyPolicy";
                info.subtitle = url;
                info.token = title;
                LocalQrLaunch launch = new LocalQrLaunch(activity, info, null);
                kotlinx.coroutines.BuildersKt.launch(
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        launch);
                break;
            }

            case 13: {
                // 儿童信息保护政策
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                final String url = host.getString(R.string.privacy_child_info_protect_policy_url);
                final String title = host.getString(R.string.privacy_child_info_protect_policy_tip);
                QrInfo info = new QrInfo();
                info.title = "childrenPrivacyPolicy";
                info.subtitle = url;
                info.token = title;
                LocalQrLaunch launch = new LocalQrLaunch(activity, info, null);
                kotlinx.coroutines.BuildersKt.launch(
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        launch);
                break;
            }

            case 17: {
                // 点击：个人中心(我)-点击头像部分
                final FragmentActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    LoginQrLaunch launch = new LoginQrLaunch(activity, info, null);
                    kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            launch);
                    return;
                }

                AppComponents components = AppHelper.components;
                Context context = host.getActivity();
                // initNetwork runs before the click is tracked and MyHomepageActivity is started
                // with the "mine" argument.
                AppHelper.initNetwork();
                host.trackEvent("mine_clk", "head", "SCOPE_BOTH");
                MyHomepageActivity.Launcher.start(activity, "mine");
                break;
            }

            // Item 16 and any unlisted number end here, so the tap is ignored.
            default:
                break;
        }
    }

    // Opens an in-app scheme link when a route for it exists.
    private void openScheme(String uri) {
        // Router.fromUrl returns null when no route matches the URI. In that case no screen is
        // opened.
        SchemeHandler handler = Router.fromUrl(uri);
        if (handler != null) {
            // Opens the route with the host's current activity. Every caller has already checked
            // that activity for null.
            handler.open(host.getActivity());
            return;
        }
        if (TextUtils.equals("release", "debug")) {
            ToastUtils.show(host.getString(R.string.main_tips_will_open));
        }
    }
}
