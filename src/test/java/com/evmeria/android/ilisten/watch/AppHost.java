package com.evmeria.android.ilisten.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in Robolectric as a person does: from the launcher entry of the manifest. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Robolectric hands bindService no binder of its own: the player's media browser gets the real
     * service's, as on a device.
     */
    public static void bindPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName player = new ComponentName(app, DefinedNotificationPlayerService.class);
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setComponent(player);
        android.app.Service service = Robolectric.buildService(DefinedNotificationPlayerService.class, browse).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, player, service.onBind(browse));
    }

    /**
     * Robolectric's MediaPlayer plays only sources it has a MediaInfo for: the bytes of a CBR MP3
     * Layer III (as the backend serves) get one, its duration from its length and the first frame's
     * bitrate; a WAV (as the app's raw sounds) one from its data's length and byte rate; anything
     * else none (MediaPlayer's source error).
     */
    static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo mediaInfo(byte[] mp3) {
        if (mp3.length > 44 && new String(mp3, 0, 12, java.nio.charset.StandardCharsets.ISO_8859_1).matches("RIFF....WAVE")) {
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) ((mp3.length - 44) * 1000L
                    / java.nio.ByteBuffer.wrap(mp3).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(28)), 0);
        }
        if (mp3.length < 4 || (mp3[0] & 0xff) != 0xff || (mp3[1] & 0xe6) != 0xe2 || ((mp3[2] >> 4) & 15) % 15 == 0) {
            return null;
        }
        int[] kbps = (mp3[1] & 0x08) != 0 ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (mp3.length * 8L / kbps[(mp3[2] >> 4) & 15]), 0);
    }

    /** The launcher's screen that launch() started, for a host of the app's screens (AppRunner). */
    static org.robolectric.android.controller.ActivityController<? extends Activity> launched;

    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        // First, so that its trust store and hosts file are in place before the app's first request.
        startBackend();
        bindPlayerService();
        Application app = RuntimeEnvironment.getApplication();
        // A device's volumes (Robolectric's AudioManager starts every stream at 0).
        for (int stream = 0; stream < android.media.AudioSystem.DEFAULT_STREAM_VOLUME.length; stream++) {
            app.getSystemService(android.media.AudioManager.class).setStreamVolume(stream, android.media.AudioSystem.DEFAULT_STREAM_VOLUME[stream], 0);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        launched = Robolectric.buildActivity(cls, launch).setup();
        Activity activity = launched.get();
        // The home inflates its layout off the main thread (AsyncLayoutInflater), then shows the
        // privacy agreement or the home pages.
        await(() -> find(activity, "main_layout") != null);
        idle();
        return activity;
    }

    /**
     * Starts the stand-in backend (stubs/backend/run.sh 443 ${build.dir}/backend) unless something
     * listens on 127.0.0.1:443 already, waits until it answers, and stops it when the JVM exits.
     */
    public static synchronized void startBackend() throws Exception {
        if (listening()) {
            return;
        }
        File out = new File(System.getProperty("build.dir", "target"), "backend").getAbsoluteFile();
        out.mkdirs();
        Process run = new ProcessBuilder("stubs/backend/run.sh", "443", out.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(out, "run.log")).start();
        if (run.waitFor() != 0) {
            throw new IllegalStateException("backend did not start, see " + new File(out, "run.log"));
        }
        long pid = Long.parseLong(new String(Files.readAllBytes(new File(out, "server.pid").toPath())).trim());
        // Stopped with this JVM, and waited for, so that the next test JVM starts its own.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> ProcessHandle.of(pid).ifPresent(server -> {
            server.destroy();
            server.onExit().join();
        })));
        for (int i = 0; i < 1000 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The view of that id name, or null when the screen doesn't have it. */
    public static View find(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Whether the view of that id name shows now. */
    public static boolean shown(Activity activity, String idName) {
        View view = find(activity, idName);
        return view != null && view.isShown();
    }

    /** Taps the view of that id name and lets the app run on. */
    public static void tap(Activity activity, String idName) {
        View view = find(activity, idName);
        if (view == null) {
            throw new AssertionError("not shown: " + idName);
        }
        view.performClick();
        idle();
    }

    /**
     * Ends the app's process after a test. Robolectric gives the next test a new Application but keeps
     * static fields, and androidx.startup's AppInitializer singleton would then skip the app's
     * initializers for it, leaving AppGlobals and LocalStore (the privacy agreement...) on this test's
     * Application. Without it, the next Application starts as in a new process.
     */
    public static void endProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Attached once per process: the next start attaches its own.
        com.seldatra.android.flavor.FlavorChannelManager.sendReceiver = null;
        com.seldatra.android.flavor.FlavorChannelManager.subSendReceiver = null;
    }
    /**
     * Signs member memberId (data/catalogue.json's users) in on this device as the parent's phone
     * does (the backend's POST /__test/login), then lets the app take the login message from its
     * message poll; returns once the app's session holds the member.
     */
    public static void signIn(int memberId) throws Exception {
        String device = com.seldatra.android.common.util.DeviceUtils.getDeviceId();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://open.example/__test/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"device_id\":\"" + device + "\",\"member_id\":" + memberId + "}").getBytes("UTF-8"));
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("/__test/login: " + c.getResponseCode());
        }
        app.core2.MessageSyncManager.INSTANCE.stopSync();
        app.core2.MessageSyncManager.INSTANCE.startSync(0);
        for (int i = 0; i < 1000 && !java.util.Objects.equals(app.task2.UserSession.INSTANCE.getUserId(), memberId); i++) {
            Thread.sleep(100);
            idle();
        }
        app.core2.MessageSyncManager.INSTANCE.stopSync();
        if (!java.util.Objects.equals(app.task2.UserSession.INSTANCE.getUserId(), memberId)) {
            throw new IllegalStateException("the app did not take the sign-in of " + memberId);
        }
    }

    /** Launches the app and taps through the first start's screens when they show (privacy, birthday, gender). */
    public static Activity firstStart() throws Exception {
        Activity home = launch();
        if (shown(home, "mPrivacyAgreeBtn")) { // unless a test before kept the process
            tap(home, "mPrivacyAgreeBtn");
            tap(home, "mConfirmLabel");
            tap(home, "mConfirmLabel");
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
        return home;
    }

    /**
     * Lets the app (main looper and its requests to the backend) run until the condition holds,
     * for up to two minutes of real time.
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofMinutes(2).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    /** The screen the activity started (asserting its class), created and shown. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> next(Activity from, Class<T> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
        idle();
        return c;
    }

    /** POSTs JSON to the backend (its /__test/ calls stand for the parent's phone). */
    public static void post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://open.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        org.junit.Assert.assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    /**
     * Signs member in as a child does: the plaza's login card opens the QR code, and the parent's
     * phone (this test, through the backend's /__test/login) confirms its pending ticket.
     */
    public static void signInByQr(Activity home, int member) throws Exception {
        await(() -> find(home, "viewPager") != null);
        ((androidx.viewpager2.widget.ViewPager2) find(home, "viewPager")).setCurrentItem(0, false); // a swipe to the plaza
        await(() -> shown(home, "cl_unlogin"));
        tap(home, "cl_unlogin");
        next(home, com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity.class);
        String[] ticket = new String[1];
        await(() -> (ticket[0] = pendingTicket()) != null);
        post("/__test/login", "{\"ticket_id\":\"" + ticket[0] + "\",\"member_id\":" + member + "}");
        await(app.task2.UserSession::isLoggedIn);
    }

    /** The login ticket the QR code shows, once the app has asked the backend for it. */
    static String pendingTicket() {
        try (java.io.InputStream in = new java.net.URL("https://open.example/__test/state").openStream()) {
            for (com.google.gson.JsonElement t : com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("tickets")) {
                if ("pending".equals(t.getAsJsonObject().get("state").getAsString())) {
                    return t.getAsJsonObject().get("ticket_id").getAsString();
                }
            }
            return null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** After a test of a signed-in child: signs out, stops the message poll and ends the process. */
    public static void signOut() throws Exception {
        app.task2.UserSession.profile = null;
        app.task2.UserSession.INSTANCE.setUserId(null);
        app.core2.MessageSyncManager.INSTANCE.stopSync(); // its polling flag outlives the test's looper
        endProcess();
    }

    /**
     * The system's job queue: Robolectric's JobScheduler keeps an enqueued job but drops its work
     * (JobIntentService.enqueueWork); this shadow keeps each job and its work items for runJobs, as
     * the system does, past the app's process (JobIntentService keeps the first start's scheduler).
     * A test class that runs jobs names it: @Config(shadows = AppHost.JobQueue.class).
     */
    @org.robolectric.annotation.Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobQueue extends org.robolectric.shadows.ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final java.util.Map<Integer, android.app.job.JobInfo> jobs = new java.util.concurrent.ConcurrentHashMap<>();
        static final java.util.Map<Integer, java.util.Queue<android.app.job.JobWorkItem>> work = new java.util.concurrent.ConcurrentHashMap<>();
        /** When each job is due (the clock's uptime plus its minimum latency). */
        static final java.util.Map<Integer, Long> due = new java.util.concurrent.ConcurrentHashMap<>();

        @org.robolectric.annotation.Implementation
        @Override
        public int schedule(android.app.job.JobInfo job) {
            jobs.put(job.getId(), job);
            due.put(job.getId(), android.os.SystemClock.uptimeMillis() + job.getMinLatencyMillis());
            return super.schedule(job);
        }

        @org.robolectric.annotation.Implementation
        @Override
        public int enqueue(android.app.job.JobInfo job, android.app.job.JobWorkItem item) {
            jobs.put(job.getId(), job);
            due.putIfAbsent(job.getId(), android.os.SystemClock.uptimeMillis() + job.getMinLatencyMillis());
            work.computeIfAbsent(job.getId(), id -> new java.util.concurrent.ConcurrentLinkedQueue<>()).add(item);
            return super.enqueue(job, item);
        }

        @org.robolectric.annotation.Implementation
        @Override
        public void cancel(int id) {
            jobs.remove(id);
            work.remove(id);
            due.remove(id);
            super.cancel(id);
        }
    }

    /**
     * Runs the jobs pending for that service as the system does (needs JobQueue): takes each job,
     * creates the service, starts the job through the binder of its JobServiceEngine and hands it
     * the job's work items as it dequeues them; done when it asks for more than there is or
     * finishes. Asserts that such a job was pending.
     */
    public static void runJobs(Class<? extends android.app.Service> cls) throws Exception {
        org.junit.Assert.assertTrue("no job pending for " + cls.getName(), runJobs(job -> job.getService().getClassName().equals(cls.getName())) > 0);
    }

    /** Runs the pending jobs that match as runJobs(Class) does; how many ran. */
    @SuppressWarnings("unchecked")
    static int runJobs(java.util.function.Predicate<android.app.job.JobInfo> which) throws Exception {
        int ran = 0;
        for (android.app.job.JobInfo job : new java.util.ArrayList<>(JobQueue.jobs.values())) {
            if (!which.test(job)) {
                continue;
            }
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(job.getService().getClassName());
            JobQueue.jobs.remove(job.getId());
            JobQueue.due.remove(job.getId());
            java.util.Queue<android.app.job.JobWorkItem> items = JobQueue.work.getOrDefault(job.getId(), new java.util.LinkedList<>());
            java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
            android.os.Binder callback = new android.os.Binder();
            Object jobCallback = java.lang.reflect.Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[] {android.app.job.IJobCallback.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "dequeueWork":
                                android.app.job.JobWorkItem item = items.poll();
                                done.compareAndSet(false, item == null);
                                return item;
                            case "jobFinished":
                                done.set(true);
                                return null;
                            case "acknowledgeStartMessage": // onStartJob's answer: false when the job is over
                                done.compareAndSet(false, !(Boolean) args[args.length - 1]);
                                return Boolean.TRUE;
                            case "asBinder":
                                return callback;
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                            default:
                                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                        }
                    });
            callback.attachInterface((android.os.IInterface) jobCallback, "android.app.job.IJobCallback");
            android.app.job.JobParameters params = new android.app.job.JobParameters(callback, null, job.getId(), job.getExtras(),
                    new android.os.Bundle(), null, 0, false, false, false, null, null, null);
            Intent bind = new Intent().setComponent(job.getService());
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = Robolectric.buildService(cls, bind).create();
            android.app.job.IJobService.Stub.asInterface(service.get().onBind(bind)).startJob(params);
            // Robolectric's JobService keeps a jobFinished call to itself
            await(() -> done.get() || service.get() instanceof android.app.job.JobService && shadowOf((android.app.job.JobService) service.get()).getIsJobFinished());
            service.destroy();
            ran++;
        }
        return ran;
    }

    /**
     * The danmakus that the danmaku view shows now (drawn at its time), by text, each with a point
     * where it alone is hit.
     */
    public static java.util.Map<String, float[]> danmakus(master.flame.danmaku.ui.widget.DanmakuView view) {
        java.util.Map<String, float[]> shown = new java.util.LinkedHashMap<>();
        if (view.c == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return shown;
        }
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        for (int y = 1; y < view.getHeight(); y += 4) {
            for (int x = 1; x < view.getWidth(); x += 4) {
                master.flame.danmaku.danmaku.model.IDanmakus hit = view.c.drawTask.danmakusAt(x, y);
                if (hit.size() == 1) {
                    shown.putIfAbsent(String.valueOf(hit.last().text), new float[] {x, y});
                }
            }
        }
        return shown;
    }

    /** A finger's tap at that point of the view (down, then up 50 ms later), and the app runs on. */
    public static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The TextView under root that shows this text now, or null. */
    public static android.widget.TextView text(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText()) && root.isShown()) {
            return (android.widget.TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView found = text(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text on the home's story page, which is scrolled on (as a child would, from its top again
     * at its end) while it isn't shown: rows that load later (the header row, My stories) move it.
     */
    public static android.widget.TextView onPage(Activity home, String text) {
        androidx.recyclerview.widget.RecyclerView page = (androidx.recyclerview.widget.RecyclerView) find(home, "story_cate_content");
        android.widget.TextView found = page == null ? null : text(page, text);
        if (page != null && found == null) {
            if (page.canScrollVertically(1)) {
                page.scrollBy(0, 100);
            } else {
                page.scrollToPosition(0);
            }
        }
        return found;
    }

    /** The first view in view (itself first) that listens for taps, or null. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view of that id name in the activity's dialog (a fragment's view) and lets the app run on. */
    public static void tapInDialog(androidx.fragment.app.FragmentActivity activity, String idName) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView() == null ? null : fragment.getView().findViewById(
                    activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            if (view != null) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("not shown: " + idName);
    }
}
