package dalvozo.bali.virtual

import app.ads.BaseActivity
import core.GameAppBase
import helpers.ConsentManager
import helpers.LocalStorage
import helpers.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A custom Android Application class that extends [GameAppBase].
 * This class manages the global application state, lifecycle events, and initialization logic.
 *
 * This implementation uses Kotlin Coroutines for asynchronous startup tasks.
 *
 * @property appScope The CoroutineScope tied to the application's lifecycle.
 */
open class GameApp : GameAppBase() {

    // Global CoroutineScope for the application, backed by a SupervisorJob.
    // This allows independent child coroutines to fail without cancelling the entire scope.
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Process-wide state shared by all activities and fragments. ArrayList is not synchronized, so
     * activities should be touched from one thread.
     */
    companion object {
        @JvmField
        var remoteConfig: RemoteConfig? = null
        @JvmField
        var localStorage: LocalStorage? = null
        @JvmField
        var isEnabled: Boolean = false
        @JvmField
        var consentManager: ConsentManager? = null

        @JvmField
        val activities = ArrayList<Any>()
    }

    /**
     * Publishes this instance before startup begins. Startup runs on the IO dispatcher and does
     * not block onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        BaseActivity.appInstance = this

        // Launch application startup sequence asynchronously
        appScope.launch {
            runStartupSequence()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancel the application scope when the application is terminated.
        // onTerminate() is only called in emulated environments.
        appScope.cancel()
    }

    /**
     * Waits one second, then coroutineScope returns only after every child launched inside it has
     * finished.
     */
    private suspend fun runStartupSequence() {
        delay(1000)
        coroutineScope {
        }
    }
}
