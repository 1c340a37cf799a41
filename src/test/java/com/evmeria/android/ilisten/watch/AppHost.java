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
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(AppHost::mediaInfo);
    }

    /**
     * Robolectric's MediaPlayer plays only sources it has a MediaInfo for: an http(s) mp3 gets one
     * when the backend serves it, its duration from its length and the first frame's bitrate (CBR).
     */
    static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo mediaInfo(org.robolectric.shadows.util.DataSource source) {
        if (!source.toString().startsWith("http")) {
            return null;
        }
        try (java.io.InputStream in = new java.net.URL(source.toString()).openStream()) {
            byte[] mp3 = in.readAllBytes();
            int[] kbps = (mp3[1] & 0x08) != 0 ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                    : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (mp3.length * 8L / kbps[(mp3[2] >> 4) & 15]), 0);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        // First, so that its trust store and hosts file are in place before the app's first request.
        startBackend();
        bindPlayerService();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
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
}
