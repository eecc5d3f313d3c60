/*
 * On any received broadcast, opens MainActivity in a new task; applyAutoStart enables or disables
 * this receiver.
 */
package com.dalmero.car

import android.content.*

// Автозапуск после загрузки.
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(c: Context, i: Intent) {
        c.startActivity(Intent(c, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
