/*
 * Holds one serializable translation setting: source language, target language and prompt, each an
 * empty string by default. newBuilder copies the three fields into mutable vars, and build creates
 * a new instance, leaving the original unchanged.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class TranslateReplace(
    val sourceLanguage: String = "",
    val targetLanguage: String = "",
    val prompt: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(from: TranslateReplace = TranslateReplace()) {
        var sourceLanguage: String = from.sourceLanguage
        var targetLanguage: String = from.targetLanguage
        var prompt: String = from.prompt

        fun build() = TranslateReplace(
            sourceLanguage = sourceLanguage,
            targetLanguage = targetLanguage,
            prompt = prompt,
        )
    }
}
