package app.story.viewmodel;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import re.w_2;

/* compiled from: MainViewModel.kt */
@ee.d_2(c = "com.evmeria.android.ilisten.watch.story.viewmodel.MainViewModel$loadLastStory$2$onSuccess$1$1$onSuccess$3", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadLastStoryCoroutine extends ee.g_2 implements ie.p_2 {
    // Suspend block that writes this single story record through the story DAO. It does no other
    // work.
    public final BaseItem story;

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((LoadLastStoryCoroutine) (Object) b((w_2) obj, (ce.d_2) obj2)).n(ae.p_2.a);
    }

    @Override
    public final ce.d_2<ae.p_2> b(Object obj, ce.d_2<?> continuation) {
        // Each call builds a fresh instance holding the same story, so a launch never shares state
        // with an earlier one.
        return (ce.d_2<ae.p_2>) (ce.d_2) new LoadLastStoryCoroutine(this.story, (ce.d_2) continuation);
    }

    @Override
    public final Object n(Object obj) {
        ae.e_2.T(obj);
        ((StoryDaoImpl) AppDbManager.getInstance().storyDao()).saveStoryRecords(new BaseItem[]{this.story});
        return ae.p_2.a;
    }

    public LoadLastStoryCoroutine(BaseItem baseItem, ce.d_2<? super LoadLastStoryCoroutine> continuation) {
        super(2, (ce.d_2) continuation);
        this.story = baseItem;
    }
}
