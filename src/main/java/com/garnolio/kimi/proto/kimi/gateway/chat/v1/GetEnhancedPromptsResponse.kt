/*
 * Response carrying an optional placeholder prompt and a prompt list, edited through a Builder
 * that wraps each nested prompt in its own builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetEnhancedPromptsResponse(
    @SerialName("placeholderPrompt") val _placeholderPrompt: EnhancedPrompt? = null,
    @SerialName("enhancedPrompts") val enhancedPrompts: List<EnhancedPrompt> = efficientListOf(),
) {
    /**
     * Never null: a missing placeholder yields a default EnhancedPrompt, so check
     * hasPlaceholderPrompt to tell absent from empty.
     */
    val placeholderPrompt: EnhancedPrompt get() = _placeholderPrompt ?: EnhancedPrompt()

    val hasPlaceholderPrompt: Boolean get() = _placeholderPrompt != null

    val enhancedPromptsList: List<EnhancedPrompt> get() = enhancedPrompts

    val enhancedPromptsCount: Int get() = enhancedPrompts.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(original: GetEnhancedPromptsResponse = GetEnhancedPromptsResponse()) {
        // Wrapped in a builder only when present, otherwise left null.
        var _placeholderPrompt: EnhancedPrompt.Builder? = original._placeholderPrompt?.let { EnhancedPrompt.Builder(it) }

        var enhancedPrompts: List<EnhancedPrompt.Builder> = original.enhancedPrompts.map { EnhancedPrompt.Builder(it) }.toMutableList()

        // A null placeholder builder stays null, so hasPlaceholderPrompt keeps its value across a
        // newBuilder and build round trip.
        fun build(): GetEnhancedPromptsResponse =
            GetEnhancedPromptsResponse(_placeholderPrompt?.build(), enhancedPrompts.map { it.build() })

    }
}
