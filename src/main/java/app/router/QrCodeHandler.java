/*
 * Turns the qrcode route's parameters into a QrInfo and launches GoQrLaunch on the main
 * dispatcher. Unlike the login prompts in the other handlers, the fields come from the URL. action
 * becomes the title, origin_type the status and url the subtitle. The audio and chapter ids become
 * the width and height, and goods_id the content.
 */
package app.router;

import android.content.Context;

import account.qrcode.GoQrLaunch;
import account.qrcode.QrInfo;

public final class QrCodeHandler extends SchemeHandler {
    @Override
    public void open(Context activity) {
        SchemeData scheme = this.scheme;
        String url = (String) scheme.params.get("url");
        // Missing url and action become empty strings, so only the id and goods fields can end up
        // null.
        if (url == null) {
            url = "";
        }
        String action = (String) scheme.params.get("action");
        if (action == null) {
            action = "";
        }
        // origin_type is not mapped to null, so a missing value stays -1 in status.
        int originType = scheme.getIntParam("origin_type");
        String goodsId = (String) scheme.params.get("goods_id");

        // An absent or non-numeric audio_id or chapter_id (getIntParam's -1) stays null. goods_id
        // is passed on as raw text.
        int audioIdParam = scheme.getIntParam("audio_id");
        int chapterIdParam = scheme.getIntParam("chapter_id");
        Integer audioId = audioIdParam == -1 ? null : Integer.valueOf(audioIdParam);
        Integer chapterId = chapterIdParam == -1 ? null : Integer.valueOf(chapterIdParam);

        QrInfo qrInfo = new QrInfo();
        qrInfo.title = action;
        qrInfo.status = originType;
        qrInfo.subtitle = url;
        qrInfo.width = audioId;
        qrInfo.height = chapterId;
        qrInfo.content = goodsId;
        qrInfo.type = null;
        qrInfo.token = null;
        qrInfo.sessionId = null;
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GoQrLaunch(activity, qrInfo, null));
    }

    public QrCodeHandler(SchemeData scheme) {
        super(scheme);
    }
}
