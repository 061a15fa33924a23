/*
 * Both decode helpers share the single json instance. Each one turns any exception into a logged
 * error that includes the whole input text, and returns null, so a caller cannot tell a failed
 * decode from a decoded null.
 */
package com.garnolio.kimichat.common.json

import com.garnolio.kimichat.common.log.Log
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KType

/**
 * The JSON configuration every caller shares: unknown keys are ignored, as the models expect. As
 * proto3's JSON mapping allows, an enum may come as a bare number and a null field reads as its
 * default.
 */
object KimiJson {
    val json = Json {
        ignoreUnknownKeys = true
        // isLenient also accepts unquoted keys and unquoted string values.
        isLenient = true
        // coerceInputValues also replaces an unknown enum name with the property's default, when
        // the property has one.
        coerceInputValues = true
    }

    /**
     * JsonCompleter holds no fields, so each complete call on this shared instance stands alone.
     */
    val jsonCompleter = JsonCompleter()

    /** Decodes [str] as T, or null when it does not decode. */
    inline fun <reified T> decode(str: String): T? = try {
        json.decodeFromString<T>(str)
    } catch (e: Exception) {
        Log.e("KimiJson") { "decode failed: $str, ${e.message}" }
        null
    }

    /** Decodes [str] by a type known only at run time. */
    @Suppress("UNCHECKED_CAST")
    fun <T> decode(str: String, kType: KType): T? = try {
        // The serializer is looked up from kType, so a type with no serializer throws inside the
        // try and gives null.
        json.decodeFromString(json.serializersModule.serializer(kType), str) as T?
    } catch (e: Exception) {
        Log.e("KimiJson") { "decode failed: $str, ${e.message}" }
        null
    }
}
