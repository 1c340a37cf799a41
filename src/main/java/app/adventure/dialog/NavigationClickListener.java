/*
 * Click handler chosen by id. Ids 0 through 4 do nothing, which lets a dialog's root view absorb
 * taps. Any other id opens the purchase flow for the page currently playing.
 */
package app.adventure.dialog;

import android.view.View;

import app.story.ChapterMedia;
import app.story.ChapterPage;
import player.PlayerManager;
import guard.ClickGuard;

public final class NavigationClickListener implements View.OnClickListener {
    public final int id;

    public NavigationClickListener(int i) {
        this.id = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // the click is only consumed
                break;
            default:
                // Nothing happens unless both a current media and a current page exist. storyId
                // and chapterId must be numeric, or parseInt throws NumberFormatException.
                ChapterMedia media = PlayerManager.getCurrentMedia();
                ChapterPage page = PlayerManager.getCurrentPage();
                if (media != null && page != null) {
                    ClickGuard.showPurchase(768, Integer.parseInt(media.storyId), Integer.parseInt(media.chapterId),
                            page.offset, "playcontrol_tips", page.coverUrl, String.valueOf(page.pageSize), page.nextCursor,
                            "buy_it_unlock", false, false);
                }
                break;
        }
    }
}
