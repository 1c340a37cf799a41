/*
 * Writes one BaseItem to the story database as a coroutine body, then logs the saved fields.
 * invoke builds a fresh instance bound to the given continuation through create and runs
 * invokeSuspend on it, so each run starts from its own instance carrying the same $item.
 * invokeSuspend does all its work in one step and returns Unit without suspending.
 */
package player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import app.database.StoryDao;
import app.database.StoryDaoImpl;
import logging.Logger;
import app.model5.BaseItem;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.PlayerManager$MyPlayRecordHandler$persistPlayRecord$2$1", f = "PlayerManager.kt", l = {}, m = "invokeSuspend")
public final class PersistRecordTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // The item to persist; create passes it into every new instance it builds.
    public final BaseItem $item;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PersistRecordTask) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public PersistRecordTask(BaseItem baseItem, Continuation<? super PersistRecordTask> continuation) {
        super(2, (Continuation) continuation);
        this.$item = baseItem;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PersistRecordTask($item, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resumed result before any database work starts.
        ResultKt.throwOnFailure(obj);
        StoryDao storyDao = AppDbManager.getInstance().getLoadedStateDao();
        // The DAO takes an array, so the single item is wrapped in a one-element array.
        BaseItem[] items = new BaseItem[1];
        BaseItem item = this.$item;
        items[0] = item;
        ((StoryDaoImpl) storyDao).saveStoryRecords(items);
        int i = item.width;
        int i2 = item.sequence;
        int i3 = item.width;
        int i4 = item.height;
        PlayerManager playerManager = PlayerManager.instance;
        // The duration in this log comes from PlayerManager.getDuration, which reads the player's
        // current item rather than a value stored on this item.
        Logger.log("PlayerManager", "id:" + i + " onSaveLastRecord " + i2 + "-" + i3 + ", " + i4 + "/" + PlayerManager.getDuration() + " storyName=" + item.title
                + " chapterName=" + item.description);
        return Unit.INSTANCE;
    }
}
