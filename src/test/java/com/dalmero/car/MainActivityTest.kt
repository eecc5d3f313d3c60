/*
 * Robolectric tests that build MainActivity for each test, pull out its WebView shadow and the
 * NativeBridge registered as "Android", then check startup and the location flow.
 */
package com.dalmero.car

import android.location.*
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    val a = Robolectric.setupActivity(MainActivity::class.java)
    /**
     * The WebView is the only child of the content view, set by setContentView.
     */
    val web = shadowOf(a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView)
    val bridge = web.getJavascriptInterface("Android") as NativeBridge

    @Test fun launch() {
        assertEquals(BuildConfig.BASE_URL, web.lastLoadedUrl)
        assertEquals(CarService::class.java.name, shadowOf(a).nextStartedService.component!!.className)
    }

    @Test fun location() {
        bridge.startLocation()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        shadowOf(a.application).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        // The first call only showed the rationale dialog; after the grant, this call starts GPS.
        bridge.startLocation()
        shadowOf(a.getSystemService(LocationManager::class.java)).simulateLocation(Location("gps").apply { latitude = 1.5 })
        // Idling the main looper lets the location callback run before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastEvaluatedJavascript.contains("__carLoc({\"lat\":1.5,"))
    }
}
