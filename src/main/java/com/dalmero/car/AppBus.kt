/*
 * Sends native events into the WebView page. Each method builds a JavaScript call that first
 * checks the window hook exists, and js posts it to the main looper for evaluation. attach must
 * run first, or messages are dropped. The last location is kept so replayLocation can resend it.
 */
package com.dalmero.car

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import java.lang.ref.WeakReference

// Шина между нативной частью и WebView.
// Держит WebView слабо (чтобы не утекал Activity) и шлёт в неё вызовы JS.
object AppBus {

    private var ref: WeakReference<WebView>? = null
    private val main = Handler(Looper.getMainLooper())

    // Последняя позиция — чтобы её можно было повторно отправить в WebView (replayLocation).
    @Volatile var lastLocationJson: String? = null

    fun attach(web: WebView?) { ref = web?.let { WeakReference(it) } }

    fun js(code: String) {
        // Runs on the main thread whatever thread called js; if the WebView was never attached or
        // has been collected, the code is dropped silently.
        main.post { ref?.get()?.evaluateJavascript(code, null) }
    }

    // координаты → фронт (window.__carLoc)
    fun location(json: String) {
        // Saved even when no WebView is attached, so a later replay can still deliver it.
        lastLocationJson = json
        js("window.__carLoc&&window.__carLoc($json)")
    }

    // Переиграть последнюю позицию, если она есть.
    fun replayLocation() {
        val j = lastLocationJson ?: return
        js("window.__carLoc&&window.__carLoc($j)")
    }

    // медиа-команды → фронт (window.__carMedia)
    fun media(cmd: String) {
        js("window.__carMedia&&window.__carMedia('$cmd')")
    }

    // обновление доступно → фронт (window.__carUpdate)
    fun update(json: String) {
        js("window.__carUpdate&&window.__carUpdate($json)")
    }
}
