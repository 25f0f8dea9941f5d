/*
 * Two process-wide companion statics: an untyped activity list and a premium flag that starts
 * false.
 */
package core

import android.app.Application

/** Application base holding the open activities and the premium flag. */
open class GameAppBase : Application() {
    companion object {
        @JvmField
        val activities = ArrayList<Any>()
        @JvmField
        var isPremium = false
    }
}
