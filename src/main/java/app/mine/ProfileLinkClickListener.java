/*
 * One click listener class serves several profile-screen links, and the action code given at
 * construction picks the branch. Actions 0, 1 and 2 each read a policy URL and a tip text from
 * resources, put them into a QrInfo with a fixed title, and launch a LocalQrLaunch on a new
 * main-dispatcher coroutine scope. Any other action launches a LoginQrLaunch instead. Its QrInfo
 * title is "profileUserinfo" when the user session is logged in and "login" otherwise. Each click
 * builds a new QrInfo and a new scope, so nothing is shared between clicks.
 */
package app.mine;

import android.view.View;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.ProfileActivity;

import account.qrcode.LocalQrLaunch;
import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

public final class ProfileLinkClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Codes outside 0 to 2, such as 3 or -1, all take the login or
     * user-info path.
     */
    public final int action;
    /**
     * Every branch passes this activity to its launch block and reads its strings from it.
     */
    public final ProfileActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProfileActivity profileActivity = this.activity;
                // Throws if the listener was built with a null activity, before any resource is
                // read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                String string = profileActivity.getString(R.string.privacy_user_policy_url);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.privacy_user_policy_url)");
                String string2 = profileActivity.getString(R.string.privacy_policy_tip);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.privacy_policy_tip)");
                QrInfo qrInfo = new QrInfo();
                // The title tells the launch block which document this QR entry stands for.
                qrInfo.title = "privacyPolicy";
                qrInfo.status = 0;
                // The policy URL goes into subtitle and the tip text into token, and the size,
                // content, type and session fields stay null. Cases 1 and 2 fill their QrInfo the
                // same way.
                qrInfo.subtitle = string;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.content = null;
                qrInfo.type = null;
                qrInfo.token = string2;
                qrInfo.sessionId = null;
                // The scope is bound to the main dispatcher, so the launched block starts on the
                // UI thread, where it can touch the activity.
                kotlinx.coroutines.CoroutineScope createScope2 = SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain());
                SyncScopeUtils.launch(createScope2, null, 0, new LocalQrLaunch(profileActivity, qrInfo, null), 3);
                return;
            // Same steps as case 0, using the child-information protection policy URL and tip
            // under the title "childrenPrivacyPolicy".
            case 1:
                ProfileActivity profileActivity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity2, "this$0");
                String string3 = profileActivity2.getString(R.string.privacy_child_info_protect_policy_url);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.priva\u2026_info_protect_policy_url)");
                String string4 = profileActivity2.getString(R.string.privacy_child_info_protect_policy_tip);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.priva\u2026_info_protect_policy_tip)");
                QrInfo qrInfo2 = new QrInfo();
                qrInfo2.title = "childrenPrivacyPolicy";
                qrInfo2.status = 0;
                qrInfo2.subtitle = string3;
                qrInfo2.width = null;
                qrInfo2.height = null;
                qrInfo2.content = null;
                qrInfo2.type = null;
                qrInfo2.token = string4;
                qrInfo2.sessionId = null;
                kotlinx.coroutines.CoroutineScope createScope3 = SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain());
                SyncScopeUtils.launch(createScope3, null, 0, new LocalQrLaunch(profileActivity2, qrInfo2, null), 3);
                return;
            // Same steps as case 0, using the user-service policy URL and tip under the title
            // "userAgreement".
            case 2:
                ProfileActivity profileActivity3 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity3, "this$0");
                String string5 = profileActivity3.getString(R.string.privacy_user_service_policy_url);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.priva\u2026_user_service_policy_url)");
                String string6 = profileActivity3.getString(R.string.privacy_user_service_policy_tip);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.priva\u2026_user_service_policy_tip)");
                QrInfo qrInfo3 = new QrInfo();
                qrInfo3.title = "userAgreement";
                qrInfo3.status = 0;
                qrInfo3.subtitle = string5;
                qrInfo3.width = null;
                qrInfo3.height = null;
                qrInfo3.content = null;
                qrInfo3.type = null;
                qrInfo3.token = string6;
                qrInfo3.sessionId = null;
                kotlinx.coroutines.CoroutineScope createScope4 = SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain());
                SyncScopeUtils.launch(createScope4, null, 0, new LocalQrLaunch(profileActivity3, qrInfo3, null), 3);
                return;
            // Here only the title carries information, and every other QrInfo field is left null.
            default:
                ProfileActivity profileActivity4 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity4, "this$0");
                kotlinx.coroutines.CoroutineScope createScope;
                LoginQrLaunch loginQrLaunch;
                // The login state is read at click time, so the same button opens user info after
                // sign-in and the login QR before it.
                if (UserSession.isLoggedIn()) {
                    QrInfo qrInfo4 = new QrInfo();
                    qrInfo4.title = "profileUserinfo";
                    qrInfo4.status = 0;
                    qrInfo4.subtitle = null;
                    qrInfo4.width = null;
                    qrInfo4.height = null;
                    qrInfo4.content = null;
                    qrInfo4.type = null;
                    qrInfo4.token = null;
                    qrInfo4.sessionId = null;
                    createScope = SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain());
                    loginQrLaunch = new LoginQrLaunch(profileActivity4, qrInfo4, null);
                } else {
                    QrInfo qrInfo5 = new QrInfo();
                    qrInfo5.title = "login";
                    qrInfo5.status = 0;
                    qrInfo5.subtitle = null;
                    qrInfo5.width = null;
                    qrInfo5.height = null;
                    qrInfo5.content = null;
                    qrInfo5.type = null;
                    qrInfo5.token = null;
                    qrInfo5.sessionId = null;
                    createScope = SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain());
                    loginQrLaunch = new LoginQrLaunch(profileActivity4, qrInfo5, null);
                }
                // One launch call covers both branches, with the scope and block chosen above.
                SyncScopeUtils.launch(createScope, null, 0, loginQrLaunch, 3);
                return;
        }
    }

    public ProfileLinkClickListener(ProfileActivity profileActivity, int i) {
        this.action = i;
        this.activity = profileActivity;
    }
}
