package app.router;

import android.content.Context;

import account.qrcode.GoQrLaunch;
import account.qrcode.QrInfo;

public final class QrCodeHandler extends SchemeHandler {
    @Override
    public void open(Context activity) {
        SchemeData scheme = this.scheme;
        String url = (String) scheme.params.get("url");
        if (url == null) {
            url = "";
        }
        String action = (String) scheme.params.get("action");
        if (action == null) {
            action = "";
        }
        // origin_type falls back to -1 when it is missing or non-numeric, while url and action
        // fall back to "".
        int originType = scheme.getIntParam("origin_type");
        String audioIdText = (String) scheme.params.get("audio_id");
        String chapterIdText = (String) scheme.params.get("chapter_id");
        String goodsId = (String) scheme.params.get("goods_id");

        // An absent or non-numeric audio_id or chapter_id stays null. goods_id is passed on as raw text.
        Integer audioId = parseIdOrNull(audioIdText);
        Integer chapterId = parseIdOrNull(chapterIdText);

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
        // This goes through GoQrLaunch rather than LoginQrLaunch, with every QrInfo field taken
        // from the URL.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GoQrLaunch(activity, qrInfo, null));
    }

    public QrCodeHandler(SchemeData scheme) {
        super(scheme);
    }

    private static Integer parseIdOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
