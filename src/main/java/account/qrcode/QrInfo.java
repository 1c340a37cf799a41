package account.qrcode;

import java.io.Serializable;

/**
 * Passed as an Intent extra under "qr". Width and height may be null.
 */
public final class QrInfo implements Serializable {

    public String content;
    public String token;
    public String title;
    public String sessionId;
    public String subtitle;
    public String type;
    public int status;
    public Integer width;
    public Integer height;

    /** Cleared by some login launches (other home page); not read by the QR screen. */
    public String url;
    public String extra;
    public String source;
    public String target;
    public String params;

    /** Cleared by the danmaku detail login launches; not read by the QR screen. */
    public String targetId;
    public String targetName;
    public String refer;
    public String payload;

    public QrInfo() {
    }

    public QrInfo(String title) {
        this.title = title;
    }
}
