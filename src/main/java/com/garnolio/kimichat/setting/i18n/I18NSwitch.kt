/*
 * Holds the app's language and notifies the registered listeners on the main scope whenever it
 * changes.
 */
package com.garnolio.kimichat.setting.i18n

import com.garnolio.kimichat.common.coroutine.mainScope
import kotlinx.coroutines.launch
import java.util.Locale

/** The app's language, from the system's until the user picks one. */
object I18NSwitch {
    private val listeners = ArrayList<suspend () -> Unit>()

    var language: String = Locale.getDefault().language
        set(value) {
            if (field == value) return
            field = value
            // The listeners are copied under the lock and each is launched as its own coroutine,
            // so the setter returns before they run; setting the same value again launches
            // nothing.
            synchronized(listeners) { listeners.toList() }.forEach { mainScope.launch { it() } }
        }

    val isChinese: Boolean get() = language.startsWith("zh")

    internal fun addListener(block: suspend () -> Unit) = synchronized(listeners) { listeners.add(block) }
}

/** Runs [block] after every change of the app's language. */
fun runOnLanguageChanged(block: suspend () -> Unit) {
    I18NSwitch.addListener(block)
}
