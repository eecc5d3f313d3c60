/*
 * Foreground service that keeps a low-importance notification up and owns a MediaSession whose
 * transport callbacks forward play, pause, next and prev as strings to AppBus.media. The session
 * is held in the companion so setMediaState can push playback state and title/artist without a
 * service reference; it is null before onCreate and after onDestroy, and calls then do nothing.
 */
package com.dalmero.car

import android.app.*
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.*
import android.media.session.PlaybackState.*

// Фоновый сервис: уведомление и медиа-кнопки машины → фронт.
class CarService : Service() {

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before startForeground posts a notification on channel id "car".
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel("car", getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW))
        startForeground(1, Notification.Builder(this, "car").setContentTitle(getString(R.string.notif_title))
            .setContentText(getString(R.string.notif_text)).setSmallIcon(R.drawable.ic_launcher_fg).build())
        session = MediaSession(this, "car").apply {
            setCallback(object : MediaSession.Callback() {
                override fun onPlay() = AppBus.media("play")
                override fun onPause() = AppBus.media("pause")
                override fun onSkipToNext() = AppBus.media("next")
                override fun onSkipToPrevious() = AppBus.media("prev")
            })
            // An inactive session receives no media button events.
            isActive = true
        }
    }

    override fun onDestroy() {
        session?.release()
        session = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null

    companion object {
        @Volatile private var session: MediaSession? = null

        fun setMediaState(playing: Boolean, title: String, artist: String) = session?.run {
            // Position is fixed at 0 and speed at 1; all four transport actions are advertised.
            setPlaybackState(PlaybackState.Builder().setState(if (playing) STATE_PLAYING else STATE_PAUSED, 0L, 1f)
                .setActions(ACTION_PLAY or ACTION_PAUSE or ACTION_SKIP_TO_NEXT or ACTION_SKIP_TO_PREVIOUS).build())
            setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist).build())
        }
    }
}
