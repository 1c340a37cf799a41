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

/**
 * Not a test: hosts the app in Robolectric as the system does and takes the steps of -Dtaps (comma
 * separated) on the top screen, printing the top screen after each. A step is an id name or a text
 * that a view shows (tapped), {@code back}, {@code id=text} (typed into that field), {@code id=N}
 * (page N of that ViewPager2) or {@code scan=MEMBER} (the parent's phone scans the sign-in QR code
 * that shows and signs the watch in as that member of data/catalogue.json). A screen that a step
 * starts becomes the top, the one below is paused and stopped, and it is resumed (with the result,
 * when it asked for one) once the top finishes. -Dmic=FILE.wav (16 kHz mono PCM) is what the
 * microphone hears, else silence. Only {@code mvn test -Dtest=AppRunner} runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    /** The task's screens, the top last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** A screen started for a result: the screen that asked and the intent that it started. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private int toasts;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true); // frames on the clock: the playing screen's Lottie loops
        if (System.getProperty("mic") != null) {
            ShadowAudioRecord.setSource(new Microphone(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("mic")))));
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

    /** The first view that shows and matches, in the topmost window that has one, once one shows. */
    private View find(String step, Predicate<View> which) {
        View[] found = new View[1];
        try {
            AppHost.await(() -> {
                List<View> windows = windows();
                for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
                    found[0] = find(windows.get(i), which);
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown on " + top().getClass().getSimpleName() + ": " + step);
        }
        return found[0];
    }

    private static View find(View v, Predicate<View> which) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (which.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        int id = top().getResources().getIdentifier(typed[0], "id", top().getPackageName());
        View view = find(step, v -> id != 0 ? v.getId() == id : v instanceof TextView && step.contentEquals(((TextView) v).getText()));
        if (typed.length == 2 && view instanceof androidx.viewpager2.widget.ViewPager2) {
            ((androidx.viewpager2.widget.ViewPager2) view).setCurrentItem(Integer.parseInt(typed[1]), false);
        } else if (typed.length == 2) {
            ((TextView) view).setText(typed[1]);
        } else {
            // a text is tapped where it listens for taps: itself or the item or entry that holds it
            View holder = view;
            while (id == 0 && AppHost.clickable(holder) == null && holder.getParent() instanceof View) {
                holder = (View) holder.getParent();
            }
            view = id == 0 && AppHost.clickable(holder) != null ? AppHost.clickable(holder) : view;
            if (view.hasOnClickListeners()) {
                view.performClick();
            } else { // a view that takes the touch itself (the voice button): held while the microphone speaks
                long down = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                for (long held = 0; held < Math.max(500, Microphone.millis); held += 100) {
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
            quiet = changed ? 0 : quiet;
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private void print(String step) {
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
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /** The microphone, in real time: the WAV's samples (after its 44-byte header), then silence. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        static long millis;
        private final java.nio.ByteBuffer pcm;
        /** A quiet room's hiss under the sound: a microphone never hears exact zeros. */
        private final java.util.Random hiss = new java.util.Random(1);

        Microphone(byte[] wav) {
            pcm = java.nio.ByteBuffer.wrap(wav, 44, wav.length - 44).slice().order(java.nio.ByteOrder.LITTLE_ENDIAN);
            millis = pcm.remaining() / 32;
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
