package account.qrcode;

import base.BaseModel;

/**
 * Response of inside/api/v1/inner/urlticket: the QR code to show, its texts and audio, and the
 * ticket it stands for. Every field may be null.
 */
public final class QRCodeBean extends BaseModel {
    public String qrcode_url;
    public String qrcode_tip;
    public String qrcode_title;
    public String qrcode_audio_url;
    public String qrcode_desc;
    public Boolean qrcode_audio_force;
    public Ticket ticket;

    public static final class Ticket extends BaseModel {
        public String ticket_id;
        public String action;
    }
}
