// Stand-in for the analytics and A/B testing SDK, which can't be had here. It keeps what it is
// given: events are recorded so a caller can read them back, and A/B values are those set through
// it. It sends nothing anywhere.
package com.garnolio.stubs.analytics

import kotlinx.serialization.json.JsonElement

object AnalyticsSdk {
    data class Event(val name: String, val params: JsonElement)

    private val recorded = ArrayList<Event>()
    private val published = HashMap<String, Any>()
    private val pulled = HashMap<String, Any>()

    val events: List<Event> get() = synchronized(recorded) { recorded.toList() }

    fun onEvent(name: String, params: JsonElement) = synchronized(recorded) {
        recorded.add(Event(name, params))
    }

    fun clearEvents() = synchronized(recorded) { recorded.clear() }

    /** Sets the value the experiment platform holds for [key]; the app sees it after [pull]. */
    fun setAbValue(key: String, value: Any) = synchronized(published) { published[key] = value }

    /** Takes the values set so far into the app; returns them all. */
    fun pull(): Map<String, Any> = synchronized(published) {
        synchronized(pulled) { pulled.putAll(published); pulled.toMap() }
    }

    fun getAbValue(key: String, default: Any): Any = synchronized(pulled) { pulled[key] ?: default }
}
