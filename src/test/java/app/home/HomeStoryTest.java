package app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's story page, after the first start, lists the home modules the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class HomeStoryTest {

    @Test
    public void storyPageListsTheBackendsHomeModules() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.tap(activity, "mPrivacyAgreeBtn");
        AppHost.tap(activity, "mConfirmLabel");
        AppHost.tap(activity, "mConfirmLabel");
        // The requests run on real threads: let the main looper take their answers for up to 60 s.
        // The page is looked up anew each time, as the pager may rebuild it.
        View page = AppHost.find(activity, "story_cate_content");
        for (int i = 0; i < 240 && !shows(page, "The Brave Little Kite"); i++) {
            Thread.sleep(250);
            AppHost.idle();
            page = AppHost.find(activity, "story_cate_content");
        }
        // catalogue.json's home: module "For you" with its story, module "Categories" with "Bedtime".
        assertTrue(shows(page, "For you"));
        assertTrue(shows(page, "The Brave Little Kite"));
        assertTrue(shows(page, "Categories"));
        assertTrue(shows(page, "Bedtime"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
