/*
 * A shared registry links MediaSession and MediaController shadows inside one JVM. The sessions,
 * controllers and their last playback state and metadata are kept in static collections. Session
 * records itself when a callback is set and pushes each state, metadata and release to its
 * controllers. Controller joins the registry when it is constructed and starts from its session's
 * stored values. Controls and sendCommand turn each call into MediaSession's matching dispatch
 * method through dispatch(). Player turns a byte source, file or descriptor into ShadowMediaPlayer
 * media info through AppHost.mediaInfo.
 */
package com.evmeria.android.ilisten.watch;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.Rating;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.ResultReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for the system media-session service, which Robolectric doesn't have: a controller's
 * transport controls and commands reach its session's callback (through MediaSession's own
 * dispatch methods, so on the session's handler with a caller set, as on a device), and a
 * session's playback state, metadata and release reach the callbacks registered on its
 * controllers (a controller made later starts from the session's last ones, as a device's reads
 * them from the service). And MediaPlayer reads a MediaDataSource, a file or a descriptor, as a
 * device's does, to know the media (ShadowMediaPlayer only knows sources registered by a test). Enabled for all tests in
 * src/test/resources/robolectric.properties (shadows=).
 */
public final class MediaSessionRelay {

    /**
     * Sessions with a callback set, newest last. Kept for the JVM's life (Robolectric calls no
     * @Resetter of a test's own shadows): the app's statics outlive a test too, and PlayerManager's
     * controller, connected in an earlier test, still reaches that test's service, as in one process.
     */
    static final List<MediaSession> sessions = new ArrayList<>();
    /**
     * Every controller constructed, in order of creation; sendSessionEvent and controllersOf scan
     * it to find the controllers of one session.
     */
    static final List<MediaController> controllers = new ArrayList<>();
    /**
     * The last playback state and metadata each session set, read by a controller's constructor
     * and removed when the session is released.
     */
    static final Map<MediaSession, PlaybackState> states = new HashMap<>();
    static final Map<MediaSession, MediaMetadata> metadatas = new HashMap<>();

    /**
     * Finds the newest session with a callback whose token matches, by identity first and then by
     * equals. Null when no such session exists, for example after the session's callback was set
     * to null or it was released.
     */
    static MediaSession sessionOf(MediaSession.Token token) {
        for (int i = sessions.size() - 1; i >= 0; i--) { // the very token first: it is passed by reference in a process
            if (sessions.get(i).getSessionToken() == token) {
                return sessions.get(i);
            }
        }
        // Falls back to equals for a token that is a different object, still preferring the newest
        // session.
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (sessions.get(i).getSessionToken().equals(token)) {
                return sessions.get(i);
            }
        }
        return null;
    }

    /**
     * Runs one of MediaSession's dispatch methods on the controller's session, so the call goes
     * through the session's own handler and caller bookkeeping. With no session found the call is
     * dropped.
     */
    static void dispatch(MediaController controller, String method, ClassParameter<?>... args) {
        MediaSession session = sessionOf(controller.getSessionToken());
        if (session == null) {
            return;
        }
        // Prepends the caller, built from the controller's package and this process's pid and uid.
        // For example seekTo(5000) becomes dispatchSeekTo(RemoteUserInfo, 5000L).
        ClassParameter<?>[] all = new ClassParameter<?>[args.length + 1];
        all[0] = ClassParameter.from(RemoteUserInfo.class,
                new RemoteUserInfo(controller.getPackageName(), Process.myPid(), Process.myUid()));
        System.arraycopy(args, 0, all, 1, args.length);
        ReflectionHelpers.callInstanceMethod(MediaSession.class, session, method, all);
    }

    /**
     * Shadows of the controllers whose token resolves to this session; a session missing from the
     * sessions list therefore has none.
     */
    static List<ShadowMediaController> controllersOf(MediaSession session) {
        List<ShadowMediaController> found = new ArrayList<>();
        for (MediaController controller : controllers) {
            if (sessionOf(controller.getSessionToken()) == session) {
                found.add((ShadowMediaController) org.robolectric.shadow.api.Shadow.extract(controller));
            }
        }
        return found;
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject MediaSession real;

        /**
         * The real callback is set first; the session is then moved to the end so it counts as
         * newest, or left out when the callback is null.
         */
        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            reflector(SessionReflector.class, real).setCallback(callback, handler);
            sessions.remove(real);
            if (callback != null) {
                sessions.add(real);
            }
        }

        /**
         * The state is stored before relaying it, so a controller made afterwards starts from it;
         * existing controllers hear it through ShadowMediaController's callbacks.
         */
        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            reflector(SessionReflector.class, real).setPlaybackState(state);
            states.put(real, state);
            for (ShadowMediaController controller : controllersOf(real)) {
                controller.executeOnPlaybackStateChanged(state);
            }
        }

        /**
         * Same order as setPlaybackState, for metadata.
         */
        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            reflector(SessionReflector.class, real).setMetadata(metadata);
            metadatas.put(real, metadata);
            for (ShadowMediaController controller : controllersOf(real)) {
                controller.executeOnMetadataChanged(metadata);
            }
        }

        /** A session event reaches the callbacks of the session's controllers, as the system passes it (MediaController's MSG_EVENT). */
        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            reflector(SessionReflector.class, real).sendSessionEvent(event, extras);
            // Iterates a copy, so a controller created while the loop runs doesn't change the list
            // under it. postMessage reaches only callbacks registered on the real MediaController,
            // which is why Controller.registerCallback also registers them there.
            for (MediaController controller : new ArrayList<>(controllers)) {
                if (sessionOf(controller.getSessionToken()) == real) {
                    ReflectionHelpers.callInstanceMethod(MediaController.class, controller, "postMessage",
                            ClassParameter.from(int.class, ReflectionHelpers.getStaticField(MediaController.class, "MSG_EVENT")),
                            ClassParameter.from(Object.class, event), ClassParameter.from(Bundle.class, extras));
                }
            }
        }

        /**
         * Controllers are told first, because controllersOf finds them through the sessions list;
         * once the session is removed, none would match.
         */
        @Implementation
        protected void release() {
            for (ShadowMediaController controller : controllersOf(real)) {
                controller.executeOnSessionDestroyed();
            }
            sessions.remove(real);
            states.remove(real);
            metadatas.remove(real);
            reflector(SessionReflector.class, real).release();
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct void setCallback(MediaSession.Callback callback, Handler handler);
        @Direct void setPlaybackState(PlaybackState state);
        @Direct void setMetadata(MediaMetadata metadata);
        @Direct void sendSessionEvent(String event, Bundle extras);
        @Direct void release();
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject MediaController real;

        /**
         * After the parent constructor, the controller joins the list and is seeded from the
         * stored state and metadata. Both are null when no matching session has set them yet.
         */
        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(real);
            MediaSession session = sessionOf(token);
            setPlaybackState(states.get(session));
            setMetadata(metadatas.get(session));
        }

        /** Also the real registration, which the callbacks relayed to are posted through. */
        @Implementation
        @Override
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            super.registerCallback(callback, handler);
            // The shadow's list is what the executeOn… relays use; the real list is what
            // postMessage uses for session events.
            reflector(ControllerReflector.class, real).registerCallback(callback, handler);
        }

        @Implementation
        @Override
        protected void unregisterCallback(MediaController.Callback callback) {
            super.unregisterCallback(callback);
            reflector(ControllerReflector.class, real).unregisterCallback(callback);
        }

        /**
         * Commands take the same route as transport controls: dispatchCommand on the session's
         * handler, dropped when no session matches.
         */
        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
            dispatch(real, "dispatchCommand", ClassParameter.from(String.class, command),
                    ClassParameter.from(Bundle.class, args), ClassParameter.from(ResultReceiver.class, cb));
        }
    }

    @ForType(MediaController.class)
    interface ControllerReflector {
        @Direct void registerCallback(MediaController.Callback callback, Handler handler);
        @Direct void unregisterCallback(MediaController.Callback callback);
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject MediaController.TransportControls real;

        /**
         * this$0 is the inner TransportControls' reference to the MediaController that created it,
         * whose token picks the session.
         */
        private void to(String method, ClassParameter<?>... args) {
            dispatch(ReflectionHelpers.getField(real, "this$0"), method, args);
        }

        @Implementation protected void prepare() { to("dispatchPrepare"); }
        @Implementation protected void prepareFromMediaId(String id, Bundle extras) { to("dispatchPrepareFromMediaId", ClassParameter.from(String.class, id), ClassParameter.from(Bundle.class, extras)); }
        @Implementation protected void prepareFromSearch(String query, Bundle extras) { to("dispatchPrepareFromSearch", ClassParameter.from(String.class, query), ClassParameter.from(Bundle.class, extras)); }
        @Implementation protected void prepareFromUri(Uri uri, Bundle extras) { to("dispatchPrepareFromUri", ClassParameter.from(Uri.class, uri), ClassParameter.from(Bundle.class, extras)); }
        @Implementation protected void play() { to("dispatchPlay"); }
        @Implementation protected void playFromMediaId(String id, Bundle extras) { to("dispatchPlayFromMediaId", ClassParameter.from(String.class, id), ClassParameter.from(Bundle.class, extras)); }
        @Implementation protected void playFromSearch(String query, Bundle extras) { to("dispatchPlayFromSearch", ClassParameter.from(String.class, query), ClassParameter.from(Bundle.class, extras)); }
        @Implementation protected void playFromUri(Uri uri, Bundle extras) { to("dispatchPlayFromUri", ClassParameter.from(Uri.class, uri), ClassParameter.from(Bundle.class, extras)); }
        /**
         * MediaSession's dispatch method for a queue item is named dispatchSkipToItem.
         */
        @Implementation protected void skipToQueueItem(long id) { to("dispatchSkipToItem", ClassParameter.from(long.class, id)); }
        @Implementation protected void pause() { to("dispatchPause"); }
        @Implementation protected void stop() { to("dispatchStop"); }
        @Implementation protected void seekTo(long position) { to("dispatchSeekTo", ClassParameter.from(long.class, position)); }
        @Implementation protected void fastForward() { to("dispatchFastForward"); }
        @Implementation protected void rewind() { to("dispatchRewind"); }
        @Implementation protected void skipToNext() { to("dispatchNext"); }
        @Implementation protected void skipToPrevious() { to("dispatchPrevious"); }
        @Implementation protected void setRating(Rating rating) { to("dispatchRate", ClassParameter.from(Rating.class, rating)); }
        @Implementation protected void setPlaybackSpeed(float speed) { to("dispatchSetPlaybackSpeed", ClassParameter.from(float.class, speed)); }
        /**
         * The action object is reduced to its action string and goes the same way as a plain
         * custom action.
         */
        @Implementation protected void sendCustomAction(PlaybackState.CustomAction action, Bundle args) { sendCustomAction(action.getAction(), args); }
        @Implementation protected void sendCustomAction(String action, Bundle args) { to("dispatchCustomAction", ClassParameter.from(String.class, action), ClassParameter.from(Bundle.class, args)); }
    }

    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        /** Reads the whole source (waiting for it, as prepare does) and knows it by its bytes. */
        @Implementation
        @Override
        protected void setDataSource(MediaDataSource source) throws IOException {
            // Reads at offset media.size() until readAt returns 0 or less. For example, a
            // 40000-byte source comes in as 16384, 16384 and 7232 bytes, and then the next read
            // ends the loop.
            ByteArrayOutputStream media = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = source.readAt(media.size(), buffer, 0, buffer.length)) > 0; ) {
                media.write(buffer, 0, n);
            }
            byte[] bytes = media.toByteArray();
            // The key is built from length and content hash, so the same bytes set again map to
            // the same DataSource and its media info.
            DataSource known = DataSource.toDataSource("MediaDataSource:" + bytes.length + ":" + Arrays.hashCode(bytes));
            ShadowMediaPlayer.MediaInfo info = AppHost.mediaInfo(bytes);
            // Without info for these bytes, none is added and the source is set as it is.
            if (info != null) {
                addMediaInfo(known, info);
            }
            setDataSource(known);
        }

        /** A file, read as a device's MediaPlayer reads it. */
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            // Only a regular file on disk is read; any other path goes to ShadowMediaPlayer
            // unchanged.
            if (new java.io.File(path).isFile()) {
                addMediaInfo(DataSource.toDataSource(path), AppHost.mediaInfo(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path))));
            }
            super.setDataSource(path);
        }

        /** A descriptor (a file's, an asset's or a raw resource's), read from offset for length bytes (or to its end). */
        @Implementation
        @Override
        protected void setDataSource(java.io.FileDescriptor fd, long offset, long length) throws IOException {
            java.nio.channels.FileChannel file = new java.io.FileInputStream(fd).getChannel(); // not closed: the fd is the caller's
            // The buffer holds at most what lies past the offset. For a 1000-byte file at offset
            // 200 with length Long.MAX_VALUE, that is 800 bytes. The result is cast to int, so the
            // media must fit in one array.
            java.nio.ByteBuffer media = java.nio.ByteBuffer.allocate((int) Math.min(length, file.size() - offset));
            // Stops once the buffer is full or a read returns 0 or -1 at the end of the file.
            while (media.hasRemaining() && file.read(media, offset + media.position()) > 0) {
                // read at a position: the descriptor's own offset stays as the caller left it
            }
            // Media info is registered under the same fd, offset and length that the parent's
            // setDataSource is given next.
            addMediaInfo(DataSource.toDataSource(fd, offset, length), AppHost.mediaInfo(media.array()));
            super.setDataSource(fd, offset, length);
        }

        @Implementation
        @Override
        protected void setDataSource(android.content.res.AssetFileDescriptor afd) throws IOException {
            // A negative length, meaning the length is unknown, becomes Long.MAX_VALUE, so the
            // descriptor override reads to the end of the file.
            setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() < 0 ? Long.MAX_VALUE : afd.getLength());
        }
    }
}
