/*
 * One click listener class shared by several views of the QR screen, where the type given at
 * construction picks the action. Types 0 and 1 both call onAdClick. Type 2 sends a "voice" click
 * event and then plays audio. Any other value asks the activity to fetch the QR info again.
 */
package account.qrcode;

import android.view.View;

import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;

import analytics.EventBuilder;
import ticket.TicketInfo;

public final class QrClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; values other than 0, 1 and 2 all fall through to the fetch action.
     */
    public final int type;
    public final QRCodeActivity activity;

    public QrClickListener(QRCodeActivity qRCodeActivity, int i2) {
        this.type = i2;
        this.activity = qRCodeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String actionToBeDone;
        int i2 = this.type;
        QRCodeActivity qRCodeActivity = this.activity;
        switch (i2) {
            case 0:
                String str = QRCodeActivity.lastObjId;
                qRCodeActivity.onAdClick();
                break;
            case 1:
                String str2 = QRCodeActivity.lastObjId;
                qRCodeActivity.onAdClick();
                break;
            case 2:
                String str3 = QRCodeActivity.lastObjId;
                // The event is built and sent before playAudio, so it is recorded even if playback
                // later fails.
                EventBuilder eventBuilder = new EventBuilder(null, "click", "1");
                eventBuilder.putString("event_type", "voice");
                eventBuilder.putInt("ad_id", 1);
                eventBuilder.putString("position", "watch_qrcode");
                eventBuilder.putString("index", "1");
                // The action is read from the current ticket at click time, so a click before any
                // ticket is loaded still sends an event.
                TicketInfo ticketInfo = qRCodeActivity.getTicketInfo();
                if (ticketInfo != null) {
                    actionToBeDone = ticketInfo.action;
                } else {
                    actionToBeDone = null;
                }
                // A null ticket or a null action both end up as "", so the event always carries an
                // "action" key.
                if (actionToBeDone == null) {
                    actionToBeDone = "";
                }
                eventBuilder.putString("action", actionToBeDone);
                eventBuilder.send(false);
                qRCodeActivity.playAudio();
                break;
            default:
                String str4 = QRCodeActivity.lastObjId;
                qRCodeActivity.fetchQrInfo();
                break;
        }
    }
}
