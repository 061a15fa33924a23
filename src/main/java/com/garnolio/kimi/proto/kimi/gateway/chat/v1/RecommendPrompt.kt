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
     * Copies x's content; build() makes a new prompt, so x itself is never modified.
     */
    class Builder (x: RecommendPrompt = RecommendPrompt()){
        var content: String = x.content

        fun build() = RecommendPrompt(content)
    }
}
