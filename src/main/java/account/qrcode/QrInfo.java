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

    public QrInfo() {
    }

    public QrInfo(String title) {
        this.title = title;
    }
}
