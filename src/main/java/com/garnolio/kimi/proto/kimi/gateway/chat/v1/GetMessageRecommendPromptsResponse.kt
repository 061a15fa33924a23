/*
 * Carries the recommended prompts for a message as a serializable value; newBuilder turns each
 * prompt into its own builder, and build turns them back, in list order, into a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetMessageRecommendPromptsResponse(
    val prompts: List<RecommendPrompt> = efficientListOf(),
) {
    val promptsList: List<RecommendPrompt>
        get() = prompts

    val promptsCount: Int
        get() = prompts.size

    fun newBuilder(): Builder = Builder(this)

    class Builder() {
        var prompts: List<RecommendPrompt.Builder> = mutableListOf()

        constructor(message: GetMessageRecommendPromptsResponse) : this() {
            prompts = message.prompts.map { RecommendPrompt.Builder(it) }.toMutableList()
        }

        // Edits made through the prompt builders show up only in the response this call returns.
        fun build(): GetMessageRecommendPromptsResponse =
            GetMessageRecommendPromptsResponse(prompts.map { it.build() })
    }
}
