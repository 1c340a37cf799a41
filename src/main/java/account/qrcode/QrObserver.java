package account.qrcode;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.evmeria.android.ilisten.watch.adventure.ui.GameScoreRankTabActivity;
import com.evmeria.android.ilisten.watch.contact.ContactAddBaseActivity;
import com.evmeria.android.ilisten.watch.contact.ContactAnwGiftBkActivity;
import com.evmeria.android.ilisten.watch.contact.ContactRankActivity;
import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;
import com.evmeria.android.ilisten.watch.danmaku.AbsDanmakuEditorActivity;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuDetailActivity;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuDetailAnswerActivity;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuListActivity;
import com.evmeria.android.ilisten.watch.good.GoodListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.EditAvatarOrHeadwearListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.EditNicknameActivity;
import com.evmeria.android.ilisten.watch.mine.ui.EditStateListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.HeadOrHeadwearSelectActivity;
import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity;

import adventure.level.GameScoreRankItemFragment;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import app.mine.BirthdaySelFragment;
import app.mine.GenderEditorFragment;
import mine.MineFragment;
import mine.redeem.AccountChangeDialog;

/**
 * A LiveData observer that forwards each value unchanged to the callback. Type picks only which
 * class's static field gets read first.
 */
public final class QrObserver implements Observer {
    public final Function1 callback;
    public final int type;

    /**
     * Any int is accepted, because values above 27 fall through to the default branch.
     */
    public QrObserver(Function1 function1, int i2) {
        this.type = i2;
        this.callback = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i2 = this.type;
        Function1 function1 = this.callback;
        // Every branch ends in the same callback call, so the callback sees identical behaviour
        // for all types. Some types share a class: 6 and 7, 12 and 13, 17 to 19, 22 and 23, 25 and
        // 26, and 27 with default.
        switch (i2) {
            case 0:
                String str = QRCodeActivity.lastObjId;
                // The value is handed over as it arrives, including null. Nothing here filters or
                // casts it.
                function1.invoke(obj);
                return;
            case 1:
                String str2 = QRCodeActivity.lastObjId;
                function1.invoke(obj);
                return;
            case 2:
                KProperty<Object>[] kPropertyArr = GameScoreRankItemFragment.$$delegatedProperties;
                function1.invoke(obj);
                return;
            case 3:
                int i3 = GameScoreRankTabActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 4:
                int i4 = ContactAddBaseActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 5:
                int i5 = ContactAnwGiftBkActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 6:
                int i6 = ContactRankActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 7:
                int i7 = ContactRankActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 8:
                int i8 = DaddyActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 9:
                int i9 = AbsDanmakuEditorActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 10:
                int i10 = DanmakuDetailActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 11:
                int i11 = DanmakuDetailAnswerActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 12:
                int i12 = DanmakuListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 13:
                int i13 = DanmakuListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 14:
                int i14 = GoodListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 15:
                int i15 = AccountChangeDialog.$r8$clinit;
                function1.invoke(obj);
                return;
            case 16:
                KProperty<Object>[] kPropertyArr2 = GenderEditorFragment.$$delegatedProperties;
                function1.invoke(obj);
                return;
            case 17:
                int i16 = EditAvatarOrHeadwearListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 18:
                int i17 = EditAvatarOrHeadwearListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 19:
                int i18 = EditAvatarOrHeadwearListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 20:
                KProperty<Object>[] kPropertyArr3 = BirthdaySelFragment.$$delegatedProperties;
                function1.invoke(obj);
                return;
            case 21:
                int i19 = EditNicknameActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 22:
                int i20 = EditStateListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 23:
                int i21 = EditStateListActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 24:
                int i22 = HeadOrHeadwearSelectActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 25:
                int i23 = MineBkLogActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 26:
                int i24 = MineBkLogActivity.$r8$clinit;
                function1.invoke(obj);
                return;
            case 27:
                int i25 = MineFragment.$r8$clinit;
                function1.invoke(obj);
                return;
            // This covers 28 and every unlisted type. It behaves exactly like case 27.
            default:
                int i26 = MineFragment.$r8$clinit;
                function1.invoke(obj);
                return;
        }
    }
}
