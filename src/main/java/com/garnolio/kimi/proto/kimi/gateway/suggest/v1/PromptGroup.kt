/*
 * Serializable group of prompts with an optional category, plus a mutable Builder that wraps the
 * category and each prompt in its own builder and rebuilds them in build(). Reading category never
 * yields null, so hasCategory is the way to tell whether one was actually set.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class PromptGroup(
    @SerialName("category")
    val _category: PromptCategory? = null,
    @SerialName("prompts")
    val prompts: List<Prompt> = efficientListOf(),
) {
    /** Falls back to an empty category when none is set. */
    val category: PromptCategory
        get() = _category ?: PromptCategory()

    val hasCategory: Boolean
        get() = _category != null

    val promptsList: List<Prompt>
        get() = prompts

    val promptsCount: Int
        get() = prompts.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        group: PromptGroup = PromptGroup(),
    ) {
        // Stays null when the source group had no category, so build() keeps hasCategory false.
        var _category: PromptCategory.Builder? = group._category?.let { PromptCategory.Builder(it) }
        var prompts: List<Prompt.Builder> = group.prompts.map { Prompt.Builder(it) }.toMutableList()

        fun build(): PromptGroup = PromptGroup(
            _category = _category?.build(),
            prompts = prompts.map { it.build() },
        )
    }
}
