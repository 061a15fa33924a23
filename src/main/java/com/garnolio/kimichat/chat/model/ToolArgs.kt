/*
 * Decodes a tool call's JSON argument text into one object with a field per key, running the text
 * through KimiJson's completer and then its json decoder, and returning null on empty input, empty
 * completed text or any decoding error.
 */
package com.garnolio.kimichat.chat.model

import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable

/**
 * Every field has a default, so a key absent from the JSON keeps its default instead of failing
 * the decode.
 */
@Serializable
data class ToolArgs(
    val index: String = "",

    val url: String = "",

    @SerialName("element_index")
    val elementIndex: String = "",
    @SerialName("find_keyword")
    val findKeyword: String = "",

    val content: String = "",

    @SerialName("scroll_amount")
    val scrollAmount: String = "",
    val description: String = "",

    val code: String = "",

    val width: Int = 0,
    val height: Int = 0,

    @SerialName("file_path")
    val filePath: String = "",
    val command: String = "",

    val keyword: String = "",
    val queries: List<String> = listOf(),

    @SerialName("data_source_name")
    val dataSourceName: String = "",
) {
    companion object {
        // Completes possibly truncated JSON before decoding; yields null when it cannot be decoded.
        fun decodeFromJsonStr(jsonStr: String): ToolArgs? {
            if (jsonStr.isEmpty()) {
                return null
            }
            // Completion runs before the try, so an exception from the completer is not caught
            // here.
            val jsonBody = KimiJson.jsonCompleter.complete(jsonStr)
            return try {
                if (jsonBody.isNullOrEmpty()) {
                    null
                } else {
                    // The nullable serializer lets a JSON null literal decode to null instead of
                    // throwing.
                    KimiJson.json.decodeFromString(ToolArgs.serializer().nullable, jsonBody)
                }
            } catch (error: Throwable) {
                // The logged text is the completed body, not the original input.
                Log.e("KimiJson") { "decode failed: $jsonBody, $error" }
                null
            }
        }
    }
}
