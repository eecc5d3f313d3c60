/*
 * Exposes methods that page JavaScript calls into the native app, each forwarding to MainActivity
 * or CarService. Calls that touch the activity are wrapped in runOnUiThread. The version getters
 * run directly on the calling thread so they can return a value synchronously.
 */
package com.dalmero.car

import android.webkit.JavascriptInterface

// Мост фронт → native. Bridge-ы WebView вызываются из фонового потока — все действия
// с View/Activity диспатчим на главный.
class NativeBridge(private val activity: MainActivity) {

    @JavascriptInterface
    fun startLocation() { activity.runOnUiThread { activity.ensureLocation() } }

    @JavascriptInterface
    fun setKeepScreenOn(on: Boolean) { activity.runOnUiThread { activity.applyKeepOn(on) } }

    @JavascriptInterface
    fun setAutoStart(on: Boolean) { activity.runOnUiThread { activity.applyAutoStart(on) } }

    @JavascriptInterface
    fun getVersionCode(): Int = activity.versionCode()

    @JavascriptInterface
    fun getVersionName(): String = activity.versionName()

    @JavascriptInterface
    fun openDownload(url: String) { activity.runOnUiThread { activity.openDownload(url) } }

    @JavascriptInterface
    fun setMediaState(playing: Boolean, title: String, artist: String) {
        // Calls CarService directly without switching threads, so it runs on the bridge's calling
        // thread.
        CarService.setMediaState(playing, title, artist)
    }

    @JavascriptInterface
    fun onReady() { activity.runOnUiThread { activity.onWebReady() } }

    @JavascriptInterface
    fun exitApp() { activity.runOnUiThread { activity.exitApp() } }

    @JavascriptInterface
    fun retry() { activity.runOnUiThread { activity.load() } }
}
