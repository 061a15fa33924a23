/*
 * Events travel through one shared flow per key name, created on first use by either emit or
 * collect. Emitting never suspends, and a value reaches only collectors that are already
 * subscribed. Keys are matched by name only.
 */
package com.garnolio.kimichat.common.bus

import kotlinx.coroutines.flow.MutableSharedFlow

/** A typed event name on the bus. */
class LiveEventKey<T>(val name: String)

object KimiEventKeys {
    /** "0" when the app comes to the foreground, anything else when it goes to the background. */
    val APP_VISIBLE_CHANGE = LiveEventKey<String>("APP_VISIBLE_CHANGE")
}

/** The app's event bus: every collector of a key gets each value emitted under it afterwards. */
object KimiEventBusCore {
    private val flows = HashMap<String, MutableSharedFlow<Any?>>()

    private fun flow(key: LiveEventKey<*>) = synchronized(flows) {
        // With no replay, a value emitted before anyone collects is lost. The 64 extra slots
        // buffer values that slow collectors have not yet taken.
        flows.getOrPut(key.name) { MutableSharedFlow(extraBufferCapacity = 64) }
    }

    fun <T> emit(key: LiveEventKey<T>, value: T) {
        // When a collector's buffer is full, tryEmit returns false and the value is dropped.
        flow(key).tryEmit(value)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> collect(key: LiveEventKey<T>, block: suspend (T) -> Unit) {
        flow(key).collect { block(it as T) }
    }
}
