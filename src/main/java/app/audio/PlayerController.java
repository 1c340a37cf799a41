/*
 * Keeps a media-browser connection to the DefinedNotificationPlayerService class and, once
 * connected, a MediaControllerCompat for sending transport commands. connect() builds the browser
 * on first use and starts an asynchronous connection. BrowserConnectionCallback then creates the
 * controller, registers a ControllerCallback, shares the playlist with the service and fires
 * onReset on connection listeners; suspension and failure fire onPause and onPlayCompleted
 * instead. ControllerCallback caches session state and metadata and turns them into PlayerEvents
 * calls on playerListeners, the first of which is the stats tracker. whenConnected runs work at
 * once or queues it as a ConnectionRetry until the next connection outcome.
 */
package app.audio;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;
import com.seldatra.android.player.service.AbsAudioPlayerService;

import adventure.level.SwitchRunnable;
import app.stats.PlayerStatsTracker;
import app.support.CommonHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import logging.Logger;
import util.ClickGuard;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connection state lives in connecting, browser and controller. playbackState and currentMediaId
 * hold the latest session data and are read without locking by isPlaying, getPosition and connect.
 */
public final class PlayerController {
    public final Context context;
    /**
     * Created by the first connect() and kept for later calls; nothing here sets it back to null,
     * so reconnecting reuses the same browser.
     */
    public MediaBrowserCompat browser;
    /**
     * Set in onConnected and cleared on suspension; while it is null, getTransportControls throws,
     * and so does every action that sends a command.
     */
    public MediaControllerCompat controller;
    public final ClickGuard dispatcher;
    public BrowserConnectionCallback connectionCallback;
    public ControllerCallback controllerCallback;
    /**
     * Must be assigned before the browser connects and before the Next, Previous or Seek actions
     * run; otherwise those paths throw UninitializedPropertyAccessException.
     */
    public PlaylistNavigator playList;
    /**
     * Holds listeners for the next connection outcome. Copy-on-write lets a listener remove itself
     * while the callbacks below iterate the list; the running iteration still visits the old
     * snapshot.
     */
    public final CopyOnWriteArrayList<PlaybackCallback> connectionListeners;
    public final CopyOnWriteArrayList<PlayerEvents> playerListeners;
    /**
     * True from browser.connect() until onConnected, onConnectionSuspended or onConnectionFailed.
     * While it is true, connect() only logs and whenConnected only queues.
     */
    public final AtomicBoolean connecting;
    /**
     * Last session state accepted by ControllerCallback; isPlaying and getPosition read it, and it
     * is not cleared on disconnection.
     */
    public PlaybackStateCompat playbackState;
    /**
     * Media id from the last metadata update; new metadata is compared against it to detect a
     * track change, and connect() replays it when already connected.
     */
    public String currentMediaId;
    public final kotlin.Lazy<PlayerStatsTracker> tracker;
    public Handler handler;
    public final Class<? extends AbsAudioPlayerService> serviceClass;

    public PlayerController(Application context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
        this.serviceClass = DefinedNotificationPlayerService.class;
        this.connectionListeners = new CopyOnWriteArrayList();
        this.playerListeners = new CopyOnWriteArrayList();
        this.dispatcher = CommonHelper.clickGuard;
        // kotlin.lazy in its default synchronized mode builds the tracker on the first getTracker
        // call, once per controller.
        this.tracker = kotlin.LazyKt.lazy(TrackerFactory.INSTANCE);
        // Reading the tracker here creates it at once and makes it the first player listener,
        // ahead of any listener added later.
        PlayerEvents listener = this.getTracker();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.playerListeners.add(listener);
        this.connecting = new AtomicBoolean(false);
    }

    /**
     * synchronized keeps two threads from both creating a browser; the connecting flag also stops
     * a second connect() while one is pending.
     */
    public final synchronized void connect() {
        if (this.connecting.get()) {
            Logger.log("DD_PLAYER_CONTROL", "already in connecting, SKIP", Arrays.copyOf(new Object[0], 0));
        } else {
            if (this.browser == null) {
                this.connectionCallback = new BrowserConnectionCallback();
                // The null argument passes no root hints to the service.
                this.browser = new MediaBrowserCompat(this.context, new ComponentName(this.context, this.serviceClass), this.connectionCallback, null);
            }
            MediaBrowserCompat browser = this.browser;
            if (browser != null) {
                if (!browser.isConnected()) {
                    Logger.log("DD_PLAYER_CONTROL", "connecting", Arrays.copyOf(new Object[0], 0));
                    try {
                        this.connecting.set(true);
                        // connect() returns before the connection completes; the result arrives
                        // through connectionCallback.
                        browser.connect();
                    } catch (Throwable e) {
                        this.connecting.set(false);
                        BrowserConnectionCallback callback = this.connectionCallback;
                        if (callback != null) {
                            callback.onConnectionFailed();
                        }
                    }
                } else {
                    // When already connected, nothing new happens on the connection. If a track is
                    // known, each player listener receives it again with a null previous id,
                    // followed by a state change.
                    Logger.log("DD_PLAYER_CONTROL", "already connected", Arrays.copyOf(new Object[0], 0));
                    String mediaId = this.currentMediaId;
                    if (mediaId != null) {
                        Iterator<PlayerEvents> listeners = this.playerListeners.iterator();

                        while(listeners.hasNext()) {
                            PlayerEvents listener = listeners.next();
                            listener.onTrackStart(mediaId, (String)null);
                        }

                        MediaControllerCompat controller = this.controller;
                        int state;
                        // The state falls back to 0 when there is no controller or the session has
                        // no state yet.
                        if (controller == null) {
                            state = 0;
                        } else {
                            PlaybackStateCompat current = controller.getPlaybackState();
                            state = current == null ? 0 : current.getState();
                        }

                        PlaybackStateCompat lastState = this.playbackState;
                        long position;
                        // Position -1 marks that no state has been cached yet; otherwise the
                        // cached position is sent without the elapsed-time adjustment that
                        // getPosition applies.
                        if (lastState == null) {
                            position = -1L;
                        } else {
                            position = lastState.getPosition();
                        }

                        this.notifyStateChanged(mediaId, state, position, 0);
                    }
                }
            }
        }
    }

    public final boolean isConnected() {
        MediaBrowserCompat browser = this.browser;
        boolean connected;
        if (browser == null) {
            connected = false;
        } else {
            connected = browser.isConnected();
        }

        return connected;
    }

    /**
     * Reads only the cached state, not the live controller, so it can lag behind the session until
     * the next onPlaybackStateChanged; a null state counts as not playing.
     */
    public final boolean isPlaying() {
        PlaybackStateCompat state = this.playbackState;
        boolean playing;
        if (state != null) {
            int stateCode = state.getState();
            boolean matched = false;
            // STATE_BUFFERING
            if (stateCode == 6) {
                matched = true;
            }

            if (matched) {
                playing = true;
            } else {
                // STATE_PLAYING
                if (stateCode == 3) {
                    matched = true;
                } else {
                    matched = false;
                }

                playing = matched;
            }
        } else {
            playing = false;
        }

        return playing;
    }

    /**
     * Returns -1 when disconnected and 0 when connected but no state has arrived yet.
     */
    public final long getPosition() {
        if (!this.isConnected()) {
            return -1L;
        } else {
            PlaybackStateCompat state = this.playbackState;
            long position;
            if (state == null) {
                position = 0L;
            } else {
                int stateCode = state.getState();
                position = state.getPosition();
                // While playing, advance the last reported position by the elapsed time and speed
                if (stateCode == 3) {
                    // Example: a cached position of 10000 ms, updated 2000 ms ago at speed 1.5,
                    // gives 2000 × 1.5 + 10000 = 13000. The float result is truncated to whole
                    // milliseconds.
                    position = (long)((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed() + position);
                }
            }

            return position;
        }
    }

    /**
     * The first call triggers the lazy creation; every later call returns the same tracker.
     */
    public final PlayerStatsTracker getTracker() {
        return (PlayerStatsTracker) this.tracker.getValue();
    }

    /**
     * Throws IllegalStateException rather than returning null, so an action invoked while
     * disconnected fails before any command reaches the session.
     */
    public final MediaControllerCompat.TransportControls getTransportControls() {
        MediaControllerCompat controller = this.controller;
        MediaControllerCompat.TransportControls controls;
        if (controller == null) {
            controls = null;
        } else {
            controls = controller.getTransportControls();
        }

        boolean missing = controls == null;
        if (missing) {
            Logger.log("DD_PLAYER_CONTROL", "getTransportControls: MediaController is null!", Arrays.copyOf(new Object[0], 0));
            throw new IllegalStateException("MediaController is null!");
        } else {
            return controls;
        }
    }

    /**
     * Skips a listener that is already present by equals, so the same object queued twice receives
     * each outcome once.
     */
    public final void addConnectionListener(PlaybackCallback listener) {
        if (!this.connectionListeners.contains(listener)) {
            this.connectionListeners.add(listener);
        }

    }

    /**
     * For each player listener, in list order, calls onTrackError and then onTrackEnd with the
     * same values; the two methods take the arguments in different orders.
     */
    public final void notifyStateChanged(String mediaId, int state, long position, int reason) {
        Iterator<PlayerEvents> listeners = this.playerListeners.iterator();

        while(listeners.hasNext()) {
            PlayerEvents listener = listeners.next();
            listener.onTrackError(state, position, mediaId);
            listener.onTrackEnd(mediaId, state, position, reason);
        }

    }

    public final void runWhenConnected(Function0<Unit> callback) {
        // Runs the callback once the browser is connected
        final class ConnectedAction extends Lambda<Unit> implements Function0<Unit> {
            ConnectedAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
        // If already connected, the callback runs before this returns. Otherwise it runs later
        // from onConnected, or not at all if the attempt is suspended or fails.
        whenConnected(this, new ConnectedAction());
    }

    /**
     * Wraps the callback in a ConnectionRetry, so it runs once on the next successful connection
     * and is dropped on suspension or failure.
     */
    public static void whenConnected(PlayerController controller, Function0<Unit> callback) {
        if (!controller.isConnected()) {
            ConnectionRetry retry = new ConnectionRetry(controller, callback);
            if (!controller.isConnected()) {
                Logger.log("DD_PLAYER_CONTROL", "try connecting...", Arrays.copyOf(new Object[0], 0));
                // A connection is already pending, so the retry waits for its outcome instead of
                // starting another.
                if (controller.connecting.get()) {
                    controller.addConnectionListener(retry);
                } else {
                    if (!controller.isConnected()) {
                        // The retry is registered before connect() so that a failure thrown
                        // synchronously inside connect() still reaches it through
                        // onConnectionFailed.
                        controller.addConnectionListener(retry);
                        controller.connect();
                    }

                }
            }

        } else {
            callback.invoke();
        }
    }

    /**
     * Forwards an error to each player listener's onTrackProgress. In this document, callers pass
     * -503 for a failed connection, -102 for a no-auth session event and the session's own code
     * for STATE_ERROR, with -1 as the position when none is known.
     */
    public static final void notifyError(PlayerController controller, String mediaId, long position, int reason, String message) {
        Iterator<PlayerEvents> listeners = controller.playerListeners.iterator();

        while(listeners.hasNext()) {
            PlayerEvents listener = listeners.next();
            listener.onTrackProgress(mediaId, position, reason, message);
        }

    }

    /**
     * Registered on each new MediaControllerCompat in onConnected; its callbacks run on the
     * handler passed there.
     */
    public final class ControllerCallback extends MediaControllerCompat.Callback {
        /**
         * A destroyed session disconnects the browser and is then handled like a suspended
         * connection: the controller is dropped and connection listeners get onPause.
         */
        @Override
        public void onSessionDestroyed() {
            Logger.log("DD_PLAYER_CONTROL", "MediaControllerCallback::onSessionDestroyed", Arrays.copyOf(new Object[0], 0));
            MediaBrowserCompat browser = PlayerController.this.browser;
            if (browser != null) {
                browser.disconnect();
            }
            PlayerController.BrowserConnectionCallback connectionCallback = PlayerController.this.connectionCallback;
            if (connectionCallback != null) {
                connectionCallback.onConnectionSuspended();
            }

        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            CommonHelper.logWithTag("DD_PLAYER_CONTROL", "MediaControllerCallback::onPlaybackStateChanged, RECEIVED, {0}", state);
            if (state != null) {
                Bundle extras = state.getExtras();
                // Bundle.getInt returns 0 for a missing key, so reason is 0 rather than null
                // whenever extras exist; it is null only when the state carries no extras.
                Integer reason = extras == null ? null : extras.getInt("EXTRA_INT_REASON");
                // A state with reason 140 is dropped entirely: it neither replaces the cached
                // state nor reaches listeners.
                if (reason != null && reason == 140) {
                    CommonHelper.logWithTag("DD_PLAYER_CONTROL", Intrinsics.stringPlus(String.valueOf(reason),"MediaControllerCallback::onPlaybackStateChanged, SKIP, " ));
                } else {
                    PlaybackStateCompat old = PlayerController.this.playbackState;
                    // The cache is updated before the media-id check, so isPlaying and getPosition
                    // follow every accepted state, even one that carries no media id.
                    PlayerController.this.playbackState = state;
                    if (extras != null) {
                        PlayerController owner = PlayerController.this;
                        String mediaId = extras.getString("EXTRA_STRING_MEDIA_ID");
                        if (mediaId != null) {
                            // Listeners hear only a change of state code. A PLAYING update that
                            // merely moves the position is cached but not forwarded, while the
                            // first state after startup (old is null) always is.
                            boolean isSameStatus = old != null && state.getState() == old.getState();
                            if (!isSameStatus) {
                                CommonHelper.logWithTag("DD_PLAYER_CONTROL", "MediaControllerCallback::onPlaybackStateChanged, CALLBACK, {0}", new Object[]{state});
                                owner.notifyStateChanged(mediaId, state.getState(), state.getPosition(), reason == null ? 0 : reason);
                            }

                            // STATE_STOPPED
                            if (state.getState() == 1) {
                                // Example: PLAYING at 5000 followed by STOPPED at 0 differs by
                                // 5000, so it fires onTrackChanged and posts the delayed runnable.
                                // STOPPED at 5005 after PLAYING at 5000 differs by only 5 and does
                                // nothing more.
                                if (old != null && state.getState() != old.getState() && Math.abs(state.getPosition() - old.getPosition()) > 10L) {
                                    Iterator<PlayerEvents> listeners = owner.playerListeners.iterator();

                                    while (listeners.hasNext()) {
                                        PlayerEvents listener = listeners.next();
                                        listener.onTrackChanged(mediaId);
                                    }

                                    (new Handler(Looper.getMainLooper())).postDelayed(new SwitchRunnable(14, owner, mediaId), 100L);
                                }
                            // STATE_ERROR
                            } else if (state.getState() == 7) {
                                CharSequence errorMessage = state.getErrorMessage();
                                // The session's error code is passed as the reason, and a missing
                                // error message becomes null.
                                PlayerController.notifyError(owner, mediaId, state.getPosition(), state.getErrorCode(), errorMessage != null ? errorMessage.toString() : null);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            String mediaId;
            if (metadata == null) {
                mediaId = null;
            } else {
                mediaId = metadata.getDescription().getMediaId();
            }
            Logger.log("DD_PLAYER_CONTROL", "MediaControllerCallback::onMetadataChanged, " + mediaId + ", " + ((metadata == null) ? null : metadata.getDescription().toString()) + ", last=" + PlayerController.this.currentMediaId, Arrays.copyOf(new Object[0], 0));
            // Only a different id counts; repeated metadata for the same track is ignored.
            if (!Intrinsics.areEqual(PlayerController.this.currentMediaId, mediaId)) {
                String preMediaId = PlayerController.this.currentMediaId;
                PlayerController.this.currentMediaId = mediaId;
                // A null id clears currentMediaId without notifying anyone; otherwise listeners
                // get the new id and the previous one, which may be null.
                if (mediaId != null) {
                    Iterator<PlayerEvents> listeners = PlayerController.this.playerListeners.iterator();

                    while (listeners.hasNext()) {
                        PlayerEvents listener = listeners.next();
                        listener.onTrackStart(mediaId, preMediaId);
                    }
                }
            }
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            // Only logs; the check throws if the session sends null extras.
            Intrinsics.checkNotNullParameter(extras, "extras");
            Object[] args = new Object[]{extras};
            Logger.log("DD_PLAYER_CONTROL", "MediaControllerCallback::onExtrasChanged: {0}", Arrays.copyOf(args, args.length));
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            Intrinsics.checkNotNullParameter(event, "event");
            Intrinsics.checkNotNullParameter(extras, "extras");
            Object[] args = new Object[]{event};
            Logger.log("DD_PLAYER_CONTROL", "MediaControllerCallback::onSessionEvent, event={0}", Arrays.copyOf(args, args.length));
            // Only the no-auth event is acted on, and only when its extras name a media id; it is
            // reported as error -102 with position -1.
            if (Intrinsics.areEqual(event, "com.seldatra.android.player.EVENT_NO_AUTH")) {
                String mediaId = extras.getString("EXTRA_STRING_MEDIA_ID");
                if (mediaId != null) {
                    PlayerController.notifyError(PlayerController.this, mediaId, -1L, -102, "NO_AUTH");
                }
            }
        }
    }

    /**
     * Passed to MediaBrowserCompat in connect(). Each of its callbacks clears the connecting flag
     * first, so connect() can be called again after any outcome.
     */
    public final class BrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        public BrowserConnectionCallback() {

        }

        @Override
        public void onConnected() {
            PlayerController.this.connecting.set(false);
            Logger.log("DD_PLAYER_CONTROL", "MediaBrowserConnectionCallback::onConnected, new MediaControllerCompat", Arrays.copyOf(new Object[0], 0));
            MediaBrowserCompat browser = PlayerController.this.browser;
            if (browser != null) {
                try {
                    PlayerController.this.controller = new MediaControllerCompat(PlayerController.this.context, browser.getSessionToken());
                    PlayerController.ControllerCallback callback = PlayerController.this.new ControllerCallback();
                    MediaControllerCompat controller = PlayerController.this.controller;
                    if (controller != null) {
                        // Handler() binds to the looper of the thread running onConnected, so
                        // controller callbacks are delivered on that thread.
                        Handler handler = new Handler();
                        controller.registerCallback(callback, handler);
                    }

                    PlayerController.this.controllerCallback = callback;
                    PlaylistNavigator previous = AbsAudioPlayerService.playlist;
                    PlaylistNavigator playList = PlayerController.this.playList;
                    // An unset playlist throws here. The exception is caught below and rethrown
                    // wrapped, after the controller and its callback were already registered.
                    if (playList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playList");
                        throw null;
                    }

                    // Publishes this controller's playlist through the service class's static
                    // field, replacing whatever was there.
                    AbsAudioPlayerService.playlist = playList;
                    // Connection listeners run only after the controller exists, so a
                    // ConnectionRetry callback can call getTransportControls. Listeners are not
                    // removed here; each ConnectionRetry removes itself.
                    Iterator<PlaybackCallback> listeners = PlayerController.this.connectionListeners.iterator();

                    while(listeners.hasNext()) {
                        PlaybackCallback listener = listeners.next();
                        listener.onReset();
                    }

                    Logger.log("DD_PLAYER_CONTROL", "MediaBrowserConnectionCallback::onConnected, OK", Arrays.copyOf(new Object[0], 0));
                } catch (Exception e) {
                    Logger.log("DD_PLAYER_CONTROL", "MediaBrowserConnectionCallback::onConnected, FAILED={0}", Arrays.copyOf(new Object[]{e.toString()}, 1));
                    throw new RuntimeException((Throwable)e);
                }
            }

        }

        @Override
        public void onConnectionSuspended() {
            PlayerController.this.connecting.set(false);
            Logger.log("DD_PLAYER_CONTROL", "MediaBrowserConnectionCallback::onConnectionSuspended", Arrays.copyOf(new Object[0], 0));
            // Pending messages on the handler are removed before the field is dropped.
            Handler handler = PlayerController.this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object)null);
            }

            PlayerController.this.handler = null;
            PlayerController.ControllerCallback callback = PlayerController.this.controllerCallback;
            if (callback != null) {
                MediaControllerCompat controller = PlayerController.this.controller;
                if (controller != null) {
                    try {
                        controller.unregisterCallback(callback);
                    } finally {
                    }
                }
            }

            // Until the next onConnected, getTransportControls throws; playbackState and
            // currentMediaId keep their last values.
            PlayerController.this.controller = null;
            Iterator<PlaybackCallback> listeners = PlayerController.this.connectionListeners.iterator();

            // ConnectionRetry listeners react by removing themselves without running their
            // callbacks.
            while(listeners.hasNext()) {
                PlaybackCallback listener = listeners.next();
                listener.onPause();
            }

        }

        @Override
        public void onConnectionFailed() {
            PlayerController.this.connecting.set(false);
            Logger.log("DD_PLAYER_CONTROL", "MediaBrowserConnectionCallback::onConnectionFailed", Arrays.copyOf(new Object[0], 0));
            Iterator<PlaybackCallback> listeners = PlayerController.this.connectionListeners.iterator();

            // Each waiting ConnectionRetry removes itself and reports error -503 to player
            // listeners.
            while(listeners.hasNext()) {
                PlaybackCallback listener = listeners.next();
                listener.onPlayCompleted();
            }

        }
    }
}
