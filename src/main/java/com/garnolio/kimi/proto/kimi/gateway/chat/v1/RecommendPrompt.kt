package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class RecommendPrompt(
    @SerialName("content")
    val content: String = ""
) {

    fun newBuilder() = Builder(this)

    /**
     * Copies the prompt's content; build() makes a new prompt, so the given one is never modified.
     */
    class Builder (prompt: RecommendPrompt = RecommendPrompt()){
        var content: String = prompt.content

        fun build() = RecommendPrompt(content)
    }
}
