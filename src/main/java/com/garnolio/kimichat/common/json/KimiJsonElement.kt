/*
 * Collects JSON values that the app builds, possibly from several threads, and turns them into
 * kotlinx.serialization trees only when asked. KimiJsonObject and KimiJsonArray keep the raw
 * Kotlin values. Each time toJsonElement runs, toJson converts every value, recursing through
 * maps, iterables, arrays and nested KimiJsonElements. encodeString prints that same tree, so it
 * reflects the contents at the moment of the call.
 */
package com.garnolio.kimichat.common.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A JSON value built up by the app, encoded on demand. */
interface KimiJsonElement {
    fun toJsonElement(): JsonElement

    fun encodeString(): String = toJsonElement().toString()
}

/** A JSON object whose values may be strings, numbers, booleans, null, maps, lists or JSON. */
class KimiJsonObject : KimiJsonElement {
    private val map = LinkedHashMap<String, Any?>()

    /** Throws IllegalArgumentException for a value that has no JSON form. */
    fun putAny(key: String, value: Any?) {
        // The conversion runs here only to reject a value that has no JSON form, so the map never
        // holds one and toJsonElement cannot fail on it later.
        toJson(value)
        synchronized(map) { map[key] = value }
    }

    /**
     * The map is copied under the lock and converted outside it, so a slow conversion never blocks
     * writers; toMap keeps the insertion order of the keys.
     */
    override fun toJsonElement(): JsonElement =
        JsonObject(synchronized(map) { map.toMap() }.mapValues { toJson(it.value) })
}

/** A JSON array, copied from [other] when given. */
class KimiJsonArray(other: KimiJsonArray? = null) : KimiJsonElement {
    private val list = ArrayList<Any?>(other?.snapshot().orEmpty())

    private fun snapshot(): List<Any?> = synchronized(list) { list.toList() }

    val size: Int get() = synchronized(list) { list.size }

    fun isNotEmpty(): Boolean = size > 0

    fun add(value: Any?) {
        toJson(value)
        synchronized(list) { list.add(value) }
    }

    fun clear() = synchronized(list) { list.clear() }

    override fun toJsonElement(): JsonElement = JsonArray(snapshot().map { toJson(it) })
}

/**
 * A map key becomes its toString(), so the keys 1 and "1" both give "1" and the later entry wins.
 * An enum is written by its name, and an unsupported value fails with its class in the message.
 */
internal fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is KimiJsonElement -> value.toJsonElement()
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Enum<*> -> JsonPrimitive(value.name)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    is Array<*> -> JsonArray(value.map { toJson(it) })
    else -> throw IllegalArgumentException("no JSON form for ${value::class}")
}
