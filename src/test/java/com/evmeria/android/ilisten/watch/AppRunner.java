package com.evmeria.android.ilisten.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Not a test: hosts the app in Robolectric as the system does and takes the steps of -Dtaps (comma
 * separated) on the top screen, printing the top screen after each. A step is an id name or a text
 * that a view shows (tapped; scrolled to in its list or page while it isn't shown; {@code id#N} is
 * the N-th shown with that id), a flying danmaku's text (tapped), {@code back},
 * {@code id=text} (typed into that field), {@code id=N} (page N of that ViewPager2, value N of that
 * picker, position N of that seek bar), {@code id=top} or {@code id=end} (that refresh layout pulled
 * at its top or end), {@code long=STEP} (a long press), {@code screen=off} or {@code screen=on},
 * {@code wait=SECONDS} (time passes) or {@code scan=MEMBER} (the parent's phone scans the sign-in QR
 * code that shows and signs the watch in as that member of data/catalogue.json). A screen that a
 * step starts becomes the top, the one below is paused and stopped, and it is resumed (with the
 * result, when it asked for one) once the top finishes. Scheduled jobs run when they are due.
 * -Dmic=FILE.wav[,FILE.wav...] (16 kHz mono PCM) is what the microphone hears, one for each held
 * voice button, else silence. Only {@code mvn test -Dtest=AppRunner} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AppHost.JobQueue.class)
public class AppRunner {
    /** The task's screens, the top last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** A screen started for a result: the screen that asked and the intent that it started. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private int toasts;
    private Microphone mic;
    /** Where the danmaku view that find() returned shows the danmaku looked for. */
    private float[] danmakuAt;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true); // frames on the clock: the playing screen's Lottie loops
        if (System.getProperty("mic") != null) {
            ShadowAudioRecord.setSource(mic = new Microphone(System.getProperty("mic").split(",")));
        }
        AppHost.launch();
        screens.add(AppHost.launched);
        follow();
        print("start");
        for (String step : System.getProperty("taps", "mPrivacyAgreeBtn,mConfirmLabel,mConfirmLabel").split(",")) {
            take(step.trim());
            AppHost.idle();
            follow();
            print(step);
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The top screen's windows that show, the topmost last: its own, then its dialogs and pop-ups. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        for (View root : ReflectionHelpers.<List<View>>getField(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
            android.content.Context c = root.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == top() && root != windows.get(0) && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    /**
     * The view that shows and matches (the nth shown of them, from 1; 0 for the first), in the
     * topmost window that has one, or a danmaku view that shows that text; once one shows. While
     * none does, the topmost window's lists and pages are scrolled on as a child scrolls them: a
     * row across first, else down, and back to their start at the end.
     */
    private View find(String step, Predicate<View> which, int nth, String text) {
        View[] found = new View[1];
        danmakuAt = null;
        try {
            AppHost.await(() -> {
                List<View> windows = windows();
                for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
                    List<View> all = new ArrayList<>();
                    find(windows.get(i), which, all);
                    found[0] = all.size() > Math.max(0, nth - 1) ? all.get(Math.max(0, nth - 1)) : null;
                    List<View> danmakuViews = new ArrayList<>();
                    find(windows.get(i), v -> v instanceof master.flame.danmaku.ui.widget.DanmakuView && text != null, danmakuViews);
                    for (int n = 0; n < danmakuViews.size() && found[0] == null; n++) {
                        danmakuAt = AppHost.danmakus((master.flame.danmaku.ui.widget.DanmakuView) danmakuViews.get(n)).get(text);
                        found[0] = danmakuAt != null ? danmakuViews.get(n) : null;
                    }
                }
                if (found[0] == null && !scroll(windows.get(windows.size() - 1), true, false) && !scroll(windows.get(windows.size() - 1), false, false)) {
                    scroll(windows.get(windows.size() - 1), false, true);
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown on " + top().getClass().getSimpleName() + ": " + step);
        }
        return found[0];
    }

    /** The views under v that show on the screen and match, in order. */
    private static void find(View v, Predicate<View> which, List<View> found) {
        if (v.getVisibility() != View.VISIBLE || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (which.test(v)) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), which, found);
        }
    }

    /**
     * Scrolls the first list or scrolling page under v that shows and can go on (across or down)
     * by half its size, or all of them back to their start; whether one moved. Pagers' own lists
     * are left: a page is turned by its step.
     */
    private static boolean scroll(View v, boolean across, boolean back) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        boolean list = v instanceof androidx.recyclerview.widget.RecyclerView && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)
                || v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                || v instanceof androidx.core.widget.NestedScrollView || v instanceof android.widget.AbsListView;
        boolean moved = false;
        if (list && back && (v.canScrollVertically(-1) || v.canScrollHorizontally(-1))) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(0);
            } else if (v instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) v).setSelection(0);
            } else {
                v.scrollTo(0, 0);
            }
            moved = true;
        } else if (list && !back && (across ? v.canScrollHorizontally(1) : v.canScrollVertically(1))) {
            if (v instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) v).scrollListBy(v.getHeight() / 2);
            } else {
                v.scrollBy(across ? v.getWidth() / 2 : 0, across ? 0 : v.getHeight() / 2);
            }
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            moved |= scroll(((ViewGroup) v).getChildAt(i), across, back);
            if (moved && !back) {
                return true;
            }
        }
        return moved;
    }

    private void take(String step) throws Exception {
        System.out.println("== " + step);
        if (step.equals("back")) { // to the topmost window, as the back key
            View window = windows().get(windows().size() - 1);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        String[] typed = step.split("=", 2);
        if (typed[0].equals("scan")) { // the parent's phone scans the QR code that shows: signs the watch in as that member
            String[] ticket = new String[1];
            AppHost.await(() -> (ticket[0] = AppHost.pendingTicket()) != null);
            AppHost.post("/__test/login", "{\"ticket_id\":\"" + ticket[0] + "\",\"member_id\":" + typed[1] + "}");
            return;
        }
        if (typed[0].equals("screen")) { // the screen off (the top screen is paused and stopped) or on again
            if (typed[1].equals("off")) {
                screens.get(screens.size() - 1).pause().stop();
            }
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(typed[1].equals("off") ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
            if (typed[1].equals("on")) {
                screens.get(screens.size() - 1).restart().resume();
            }
            return;
        }
        if (typed[0].equals("wait")) { // time passes on the clock, second by second, and jobs run as they fall due
            for (int second = 0; second < Integer.parseInt(typed[1]); second++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                runDueJobs();
            }
            return;
        }
        boolean longPress = typed[0].equals("long");
        String target = longPress ? typed[1] : step;
        typed = longPress ? new String[] {target} : typed;
        String[] named = typed[0].split("#", 2); // id#N: the N-th with that id
        // (getIdentifier takes a number for the id itself: a number is a text)
        int appId = named[0].matches("\\d+") ? 0 : top().getResources().getIdentifier(named[0], "id", top().getPackageName());
        int id = appId != 0 || named[0].matches("\\d+") ? appId : top().getResources().getIdentifier(named[0], "id", "android"); // a platform view's (a date picker's wheels)
        View view = find(target, v -> id != 0 ? v.getId() == id : v instanceof TextView && target.contentEquals(((TextView) v).getText()),
                named.length == 2 ? Integer.parseInt(named[1]) : 0, id == 0 ? target : null);
        if (view instanceof master.flame.danmaku.ui.widget.DanmakuView && danmakuAt != null) { // a danmaku flying by
            AppHost.touch(view, danmakuAt[0], danmakuAt[1]);
        } else if (typed.length == 2 && view instanceof androidx.viewpager2.widget.ViewPager2) {
            ((androidx.viewpager2.widget.ViewPager2) view).setCurrentItem(Integer.parseInt(typed[1]), false);
        } else if (typed.length == 2 && view instanceof android.widget.NumberPicker) { // a turn of the wheel: its listener hears the value
            ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, view, "setValueInternal",
                    ClassParameter.from(int.class, Integer.parseInt(typed[1])), ClassParameter.from(boolean.class, true));
        } else if (typed.length == 2 && view instanceof android.widget.SeekBar) { // a drag: its listener hears the start, the user's progress and the end
            ReflectionHelpers.callInstanceMethod(android.widget.SeekBar.class, view, "onStartTrackingTouch");
            ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, view, "setProgressInternal",
                    ClassParameter.from(int.class, Integer.parseInt(typed[1])), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
            ReflectionHelpers.callInstanceMethod(android.widget.SeekBar.class, view, "onStopTrackingTouch");
        } else if (typed.length == 2 && view instanceof com.scwang.smart.refresh.layout.api.RefreshLayout) { // a pull at the list's top or end
            if (typed[1].equals("top")) {
                ((com.scwang.smart.refresh.layout.api.RefreshLayout) view).autoRefresh();
            } else {
                ((com.scwang.smart.refresh.layout.api.RefreshLayout) view).autoLoadMore();
            }
        } else if (typed.length == 2) {
            ((TextView) view).setText(typed[1]);
        } else if (longPress) { // held where it listens for a long press: itself or what holds it
            while (!view.isLongClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performLongClick();
        } else {
            // a text is tapped where it listens for taps: itself or the item or entry that holds it
            View holder = view;
            while (id == 0 && AppHost.clickable(holder) == null && holder.getParent() instanceof View) {
                holder = (View) holder.getParent();
            }
            view = id == 0 && AppHost.clickable(holder) != null ? AppHost.clickable(holder) : view;
            for (View tapped = view; id != 0 && !view.hasOnClickListeners() && tapped != null; tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null) {
                view = tapped.hasOnClickListeners() ? tapped : view; // a picture in an item that listens for taps
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
            } else { // a view that takes the touch itself (the voice button): held while the microphone speaks
                long down = SystemClock.uptimeMillis();
                long speaks = mic == null ? 0 : mic.next();
                view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                for (long held = 0; held < Math.max(500, speaks); held += 100) {
                    Thread.sleep(100);
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                }
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            }
        }
    }

    /** Creates and shows the screens that were started, as the top; takes away the top ones that finished. */
    private void follow() throws Exception {
        // as long as the screens change, and then three seconds (the clock kept to real time) for the app to answer
        for (long quiet = 0; quiet < 3000; quiet += 100) {
            boolean changed = false;
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult s; (s = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                started.add(0, s); // newest first
            }
            for (IntentForResult s : started) {
                Intent intent = s.intent;
                if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) { // the system's dialog: the child allows
                    String[] names = intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    System.out.println("== allowed " + java.util.Arrays.toString(names));
                    top().onRequestPermissionsResult(s.requestCode, names, new int[names.length]); // PERMISSION_GRANTED is 0
                    changed = true;
                    continue;
                }
                if (intent.getComponent() == null) { // resolved through the manifest
                    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                    if (info == null) {
                        System.out.println("== no screen for " + intent);
                        continue;
                    }
                    intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
                System.out.println("== started " + intent);
                Activity below = top();
                screens.get(screens.size() - 1).pause();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                screens.add(Robolectric.buildActivity(cls, intent).setup());
                if (s.requestCode >= 0) {
                    callers.put(top(), new Object[] {below, s.intent});
                }
                screens.get(screens.size() - 2).stop();
                changed = true;
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing() && screens.size() > 1) {
                    ActivityController<? extends Activity> gone = screens.remove(i);
                    System.out.println("== finished " + gone.get().getClass().getSimpleName());
                    boolean wasTop = i == screens.size();
                    if (wasTop) {
                        gone.pause();
                    }
                    Object[] caller = callers.remove(gone.get());
                    if (caller != null) {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                    }
                    if (wasTop) {
                        screens.get(screens.size() - 1).restart().resume();
                    }
                    (wasTop ? gone.stop() : gone).destroy();
                    changed = true;
                }
            }
            changed |= runDueJobs();
            quiet = changed ? 0 : quiet;
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /**
     * Runs the scheduled jobs that are due, as the system does: those of job services that the
     * manifest declares (the system runs no other); whether one ran.
     */
    private static boolean runDueJobs() throws Exception {
        return AppHost.runJobs(job -> {
            boolean due = AppHost.JobQueue.due.getOrDefault(job.getId(), 0L) <= SystemClock.uptimeMillis() && declared(job);
            if (due) {
                System.out.println("== job " + job.getId() + " " + job.getService().getShortClassName());
            }
            return due;
        }) > 0;
    }

    private static boolean declared(android.app.job.JobInfo job) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(job.getService(), 0) != null;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void print(String step) {
        if (top().isFinishing()) { // the last screen: the app has ended
            System.out.println("== after " + step + ": no screen (" + top().getClass().getSimpleName() + " finished)");
            return;
        }
        System.out.println("== after " + step + ": " + top().getClass().getSimpleName());
        for (View window : windows()) {
            dump(window, 0);
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            if (ShadowToast.getTextOfLatestToast() == null && ShadowToast.getLatestToast().getView() != null) {
                dump(ShadowToast.getLatestToast().getView(), 1);
            }
        }
    }

    static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) return;
        String id = "";
        try { id = v.getId() != View.NO_ID && (v.getId() >>> 24) != 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : ""; } catch (RuntimeException e) { }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            android.graphics.Bitmap image = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) v).getDrawable()).getBitmap();
            text = " [image " + image.getWidth() + "x" + image.getHeight() + "]"; // a picture (a cover) rather than a shape or colour
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
            text = " (" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() + " items)"; // a list: how long it is
        }
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof master.flame.danmaku.ui.widget.DanmakuView) { // the danmakus flying across it now
            for (String shown : AppHost.danmakus((master.flame.danmaku.ui.widget.DanmakuView) v).keySet()) {
                System.out.println("  ".repeat(depth + 1) + "danmaku \"" + shown + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /**
     * The microphone, in real time: the samples (after its 44-byte header) of the WAV for the voice
     * button held now, then silence.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final String[] wavs;
        private int held;
        private java.nio.ByteBuffer pcm = java.nio.ByteBuffer.allocate(0);
        /** A quiet room's hiss under the sound: a microphone never hears exact zeros. */
        private final java.util.Random hiss = new java.util.Random(1);

        Microphone(String[] wavs) {
            this.wavs = wavs;
        }

        /** The next WAV, for the voice button held now: how many milliseconds it speaks. */
        long next() throws java.io.IOException {
            byte[] wav = held < wavs.length ? java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(wavs[held++])) : new byte[44];
            pcm = java.nio.ByteBuffer.wrap(wav, 44, wav.length - 44).slice().order(java.nio.ByteOrder.LITTLE_ENDIAN);
            return pcm.remaining() / 32;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                data[offset + i] = (short) ((pcm.remaining() >= 2 ? pcm.getShort() : 0) + hiss.nextInt(61) - 30);
            }
            pace(size / 16);
            return size;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i + 1 < size; i += 2) { // 16-bit little-endian samples
                int sample = (pcm.remaining() >= 2 ? pcm.getShort() : 0) + hiss.nextInt(61) - 30;
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            pace(size / 32);
            return size;
        }

        /** Waits as long as the microphone takes to hear that many milliseconds (16 samples each). */
        private static void pace(int millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
