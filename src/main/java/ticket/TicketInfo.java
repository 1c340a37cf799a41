package ticket;

/**
 * What the QR code screen shows: title, description, tips, the QR content, the audio to play
 * (and whether it must auto-play), the ticket id and the action it stands for.
 */
public final class TicketInfo {
    public String title;
    public String desc;
    public String tips;
    public String qrContent;
    public String audioUrl;
    public boolean autoPlay;
    public String ticket;
    public String action;
}
