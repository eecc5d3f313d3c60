/*
 * Hosts the web front end in a WebView, exposes NativeBridge to its JavaScript as "Android",
 * attaches the view to AppBus and starts CarService on create. Its public methods carry out native
 * actions: a location permission flow with GPS fixes sent as JSON to AppBus, an update check
 * against version.json, keep-screen-on, boot autostart and exit.
 */
package com.dalmero.car

import android.app.*
import android.content.*
import android.content.pm.PackageManager.*
import android.location.*
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.webkit.WebView
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

// Экран: WebView с фронтом.
class MainActivity : Activity() {

    private lateinit var web: WebView
    private val perm = "android.permission.ACCESS_FINE_LOCATION"
    /**
     * Each fix becomes raw JSON, e.g. latitude 1.5 with zero longitude and speed gives
     * {"lat":1.5,"lng":0.0,"speed":0.0}.
     */
    private val gps = LocationListener { AppBus.location("""{"lat":${it.latitude},"lng":${it.longitude},"speed":${it.speed}}""") }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.setBackgroundColor(getColor(R.color.bg))
        // Registered before the first load so the page sees window.Android from the start.
        web.addJavascriptInterface(NativeBridge(this), "Android")
        setContentView(web)
        AppBus.attach(web)
        startForegroundService(Intent(this, CarService::class.java))
        load()
    }

    fun load() = web.loadUrl(BuildConfig.BASE_URL)

    fun versionCode() = BuildConfig.VERSION_CODE

    fun versionName() = BuildConfig.VERSION_NAME

    fun ensureLocation() {
        // When permission is missing, only the dialog's OK button sends the system request (code
        // 1); Later does nothing.
        if (checkSelfPermission(perm) == PERMISSION_GRANTED) startGps()
        else AlertDialog.Builder(this).setTitle(R.string.loc_rationale_title).setMessage(R.string.loc_rationale_body)
            .setPositiveButton(R.string.ok) { _, _ -> requestPermissions(arrayOf(perm), 1) }
            .setNegativeButton(R.string.later, null).show()
    }

    override fun onRequestPermissionsResult(code: Int, perms: Array<String>, results: IntArray) {
        // The request code is ignored and only the first result is read; an empty result array
        // yields null and starts nothing.
        if (results.firstOrNull() == PERMISSION_GRANTED) startGps()
    }

    private fun startGps() = getSystemService(LocationManager::class.java)!!
        .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gps)

    fun onWebReady() {
        AppBus.replayLocation()
        // Проверка обновления в фоне; сбои молча пропускаем.
        thread {
            runCatching {
                val json = URL(BuildConfig.BASE_URL + "version.json").readText()
                // An update is reported only when the remote versionCode is greater, e.g. 12 over
                // built 11, and the raw JSON is passed on.
                if (JSONObject(json).getInt("versionCode") > BuildConfig.VERSION_CODE) AppBus.update(json)
            }
        }
    }

    fun openDownload(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * The mask limits the change to FLAG_KEEP_SCREEN_ON, so passing 0 clears just that flag.
     */
    fun applyKeepOn(on: Boolean) = window.setFlags(if (on) FLAG_KEEP_SCREEN_ON else 0, FLAG_KEEP_SCREEN_ON)

    fun applyAutoStart(on: Boolean) = packageManager.setComponentEnabledSetting(ComponentName(this, BootReceiver::class.java),
        if (on) COMPONENT_ENABLED_STATE_ENABLED else COMPONENT_ENABLED_STATE_DISABLED, DONT_KILL_APP)

    fun exitApp() {
        stopService(Intent(this, CarService::class.java))
        finishAndRemoveTask()
    }

    override fun onDestroy() {
        getSystemService(LocationManager::class.java)!!.removeUpdates(gps)
        super.onDestroy()
    }
}
