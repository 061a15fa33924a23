/*
 * Serializable value carrying a docx URL; changes go by copying through Builder, whose build
 * returns a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatShareDocxResponse(
    @SerialName("docxUrl")
    val docxUrl: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument the builder starts from defaults, an empty docxUrl.
     */
    class Builder(response: GetChatShareDocxResponse = GetChatShareDocxResponse()) {
        var docxUrl: String = response.docxUrl
        fun build(): GetChatShareDocxResponse = GetChatShareDocxResponse(
            docxUrl = docxUrl,
        )
    }
}
