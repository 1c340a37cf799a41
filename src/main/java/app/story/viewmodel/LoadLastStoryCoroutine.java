/*
 * Suspendable task that writes one BaseItem into the story records through the app database's
 * loaded-state DAO. invoke builds a new instance bound to the same item and runs it at once. The
 * body never suspends, so it completes in one step on whichever dispatcher launched it.
 * LastStoryCallback launches it on IO, which keeps the write off the main thread.
 */
package app.story.viewmodel;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: MainViewModel.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.evmeria.android.ilisten.watch.story.viewmodel.MainViewModel$loadLastStory$2$onSuccess$1$1$onSuccess$3", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadLastStoryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BaseItem story;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadLastStoryCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LoadLastStoryCoroutine(this.story, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the task is resumed with a failure, the failure is rethrown here before any write.
        kotlin.ResultKt.throwOnFailure(obj);
        ((StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao()).saveStoryRecords(new BaseItem[]{this.story});
        return kotlin.Unit.INSTANCE;
    }

    public LoadLastStoryCoroutine(BaseItem baseItem, kotlin.coroutines.Continuation<? super LoadLastStoryCoroutine> continuation) {
        // 2 is the arity, matching Function2: a scope and a continuation.
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.story = baseItem;
    }
}
