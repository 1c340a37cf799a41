/*
 * Forwards the goods-list route's parameters to ClickGuard.goodsList. When no action parameter is
 * given, the action falls back to custom_goodslist.
 */
package app.router;

import android.content.Context;

import guard.ClickGuard;

public final class GoodsListHandler extends SchemeHandler {
    @Override
    public void open(Context activity) {
        if (activity == null) return;

        int audioId = this.scheme.getIntParam("audio_id");
        int chapterId = this.scheme.getIntParam("chapter_id");

        String action = (String) this.scheme.params.get("action");
        if (action == null) action = "custom_goodslist";
        Integer goodId = this.scheme.getIntParam("goods_id");
        String price = (String) this.scheme.params.get("goods_price");
        String name = this.scheme.params.get("goodsName");
        Integer audio = null;
        Integer chapter;
        // A goods_id of -1, meaning absent or non-numeric, is passed on as null.
        if (goodId == -1) {
            goodId = null;
        }
        // Goods details are kept only when both audio_id and chapter_id parse. For example,
        // audio_id=12 with no chapter_id sets chapter, goods id, price and name to null, and audio
        // stays null.
        if (audioId != -1 && chapterId != -1) {
            audio = audioId;
            chapter = chapterId;
        } else {
            chapter = null;
            goodId = null;
            price = null;
            name = null;
        }

        ClickGuard.goodsList(896, audio, chapter, goodId, action, null, price, name, null, false, false);
    }

    public GoodsListHandler(SchemeData scheme) {
        super(scheme);
    }
}
