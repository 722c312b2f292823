package com.dratalin.wild.sniper.real3d.action.free.android

import android.os.Looper
import com.facebook.internal.FacebookInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as Android would. Robolectric creates MyApplication from the manifest but starts
 * no manifest provider, so this sets up Facebook's init provider, then launches MainActivity to
 * resumed and idles the main looper. The README's start runs it; the tests start the app through
 * Start.start().
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        start()
    }

    companion object {
        fun start(): ActivityController<MainActivity> {
            Robolectric.setupContentProvider(
                FacebookInitProvider::class.java,
                "com.dratalin.wild.sniper.real3d.action.free.android.FacebookInitProvider"
            )
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            return controller
        }
    }
}
