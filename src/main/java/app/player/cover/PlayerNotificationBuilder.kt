/*
 * Builds the media-playback notification for a MediaSession token, using a custom RemoteViews
 * layout whose buttons fire media-button PendingIntents. createNotification makes sure the
 * notification channel exists on Android O and later, then reads metadata and playback state
 * through a MediaControllerCompat. It hands the layout to buildRemoteViews, where the paused flag
 * and the headsetCode argument decide which controls get enabled icons and click intents.
 * setPlaying writes that flag, while refresh and cancel have empty bodies.
 */
package app.player.cover

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import app.audio.NotificationHelper
import com.evmeria.android.ilisten.watch.R

/**
 * channelId is used both to create the channel when it is missing and to build every notification;
 * channelName is only used at channel creation.
 */
class PlayerNotificationBuilder(
    private val context: Context,
    private val channelId: String,
    private val channelName: String
) : NotificationHelper {
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Written only by setPlaying and read once at the start of each buildRemoteViews call, so a
     * change shows up only in the next notification built.
     */
    private var paused = false

    /**
     * Each media-button PendingIntent is built on its first use and then reused for every later
     * notification from this instance.
     */
    private val rewindPendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_REWIND)
    }
    private val previousPendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    }
    private val playPendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
    }
    private val pausePendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
    }
    private val nextPendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
    }
    private val fastForwardPendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_FAST_FORWARD)
    }
    private val stopPendingIntent: PendingIntent by lazy {
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
    }

    /**
     * Synchronized, so concurrent callers on this instance cannot interleave the channel
     * check-and-create or the builder steps.
     */
    @Synchronized
    override fun createNotification(token: MediaSessionCompat.Token, headsetCode: Int): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when the lookup returns null; below O no channel is
            // involved.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_LOW
                )

                notificationChannel.description = context.getString(R.string.notification_channel_description)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        // A new controller is made on every call, so title, icon and controls reflect the session
        // state at the time of the call.
        val controller = MediaControllerCompat(context, token)

        val description: MediaDescriptionCompat = controller.metadata.description
        val state: PlaybackStateCompat = controller.playbackState

        val builder = NotificationCompat.Builder(context, channelId)
        // The same RemoteViews object serves as both the collapsed and the expanded layout.
        val remoteViews: RemoteViews = buildRemoteViews(context, description, state, headsetCode)
        builder.setContentIntent(controller.sessionActivity)
        builder.setSmallIcon(R.drawable.push_small)

        val bitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.push_small)
        builder.setLargeIcon(bitmap)

        builder.setCustomContentView(remoteViews)
        builder.setCustomBigContentView(remoteViews)
        builder.setOnlyAlertOnce(true)

        // The notification is ongoing only while playing or buffering, so the user can swipe it
        // away only in other states.
        builder.setOngoing(
            state.state == PlaybackStateCompat.STATE_PLAYING ||
                state.state == PlaybackStateCompat.STATE_BUFFERING
        )

        var title: CharSequence? = description.title
        // MAX_LINE_LENGTH is 5120 characters: a 6000-character title keeps its first 5120, and a
        // null title passes through unchanged.
        if (title != null && title.length > MAX_LINE_LENGTH) {
            title = title.subSequence(0, MAX_LINE_LENGTH)
        }
        builder.setContentTitle(title)

        // The standard content text comes from a string resource, while description.subtitle goes
        // only to the custom layout.
        var subTitle: CharSequence? = context.getString(R.string.notification_subtitle)
        if (subTitle != null && subTitle.length > MAX_LINE_LENGTH) {
            subTitle = subTitle.subSequence(0, MAX_LINE_LENGTH)
        }
        builder.setContentText(subTitle)

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        return builder.build()
    }

    override fun refresh() {}

    /**
     * A new RemoteViews is built on each call, so any click intent that is not set here is simply
     * absent.
     */
    private fun buildRemoteViews(context: Context, description: MediaDescriptionCompat, state: PlaybackStateCompat, headsetCode: Int): RemoteViews {
        val result = RemoteViews(context.packageName, R.layout.player_notification)

        result.setTextViewText(R.id.tv_title, description.title)
        result.setTextViewText(R.id.tv_subtitle, description.subtitle)

        // The album art falls back in this order: description bitmap, then description URI, then
        // the default cover drawable.
        if (description.iconBitmap != null) {
            result.setBitmap(R.id.iv_album_art, "setImageBitmap", description.iconBitmap)
        } else if (description.iconUri != null) {
            result.setImageViewUri(R.id.iv_album_art, description.iconUri)
        } else {
            result.setImageViewResource(R.id.iv_album_art, R.drawable.player_cover_default)
        }

        // paused is the opposite of the last value passed to setPlaying. When it is true, every
        // control except close is shown disabled.
        val paused = this.paused
        val actions: Long = state.actions
        val playerState = state.state
        val drawable: Int
        // Previous shows disabled when paused, when headsetCode is -1, or when the session's
        // actions lack ACTION_SKIP_TO_PREVIOUS. For example, actions of ACTION_PLAY or
        // ACTION_PAUSE alone mask to 0L and select the disabled icon.
        if (paused || headsetCode == -1 || (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) == 0L) {
            drawable = R.drawable.player_vct_ic_previous_disable
            result.setImageViewResource(R.id.iv_pre, drawable)
        } else {
            result.setImageViewResource(R.id.iv_pre, R.drawable.player_vct_ic_previous)
        }

        // There are four cases: enabled pause when active and not paused, disabled pause when
        // paused but active, disabled play when paused otherwise, and enabled play otherwise.
        if (!paused && (playerState == PlaybackStateCompat.STATE_PLAYING ||
                    playerState == PlaybackStateCompat.STATE_BUFFERING)) {
            result.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_pause)
        } else if (paused && (playerState == PlaybackStateCompat.STATE_PLAYING ||
                    playerState == PlaybackStateCompat.STATE_BUFFERING)) {
            result.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_pause_disable)
        } else if (paused) {
            result.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_play_disable)
        } else {
            result.setImageViewResource(R.id.iv_play_or_pause, R.drawable.player_vct_ic_play)
        }

        // Mirrors the previous-button rule, with a headsetCode of 1 disabling next instead of -1.
        if (paused || headsetCode == 1 || (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) == 0L) {
            result.setImageViewResource(
                R.id.iv_next,
                R.drawable.player_vct_ic_next_disable
            )
        } else {
            result.setImageViewResource(R.id.iv_next, R.drawable.player_vct_ic_next)
        }

        // Rewind and fast-forward get a click intent only when not paused; because the views are
        // fresh, a paused notification leaves them with none.
        if (!paused) {
            // 快退
            result.setOnClickPendingIntent(R.id.iv_rewind, rewindPendingIntent)
        }

        // These conditions are the negation of the icon conditions above, so a disabled previous
        // icon always carries a null intent.
        if (!paused && headsetCode != -1 && (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            result.setOnClickPendingIntent(R.id.iv_pre, previousPendingIntent)
        } else {
            result.setOnClickPendingIntent(R.id.iv_pre, null)
        }

        // Pause is sent only in the enabled-pause icon case; every other case, including the
        // disabled icons shown while paused, sends play.
        if (!paused && (playerState == PlaybackStateCompat.STATE_PLAYING ||
                    playerState == PlaybackStateCompat.STATE_BUFFERING)) {
            result.setOnClickPendingIntent(R.id.iv_play_or_pause, pausePendingIntent)
        } else {
            result.setOnClickPendingIntent(R.id.iv_play_or_pause, playPendingIntent)
        }

        if (!paused && headsetCode != 1 && (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            result.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent)
        } else {
            result.setOnClickPendingIntent(R.id.iv_next, null)
        }

        if (!paused) {
            // 快进
            result.setOnClickPendingIntent(R.id.iv_farward, fastForwardPendingIntent)
        }

        // Close always sends stop, whatever the paused flag, headsetCode or the session's actions.
        result.setOnClickPendingIntent(R.id.iv_close, stopPendingIntent)

        return result
    }

    /**
     * Only stores the inverted value; nothing is reposted here, so the next createNotification
     * call picks it up.
     */
    override fun setPlaying(playing: Boolean) {
        this.paused = !playing
    }

    override fun cancel() {
    }

    companion object {
        /**
         * 1024 * 5 gives 5120, the character cap applied to both the content title and the content
         * text.
         */
        private const val MAX_LINE_LENGTH = 1024 * 5
    }
}
