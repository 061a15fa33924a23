/*
 * Holds one serializable translation setting: two prompts, a name, a style, source and target
 * language lists and replacement rules, each defaulting to empty or to the style for number 0.
 * Read-only getters expose the style's number and each list with its size. newBuilder copies an
 * option into a mutable Builder, and build turns the edited values back into a new option.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class TranslateOption(
    @SerialName("autoLanguagePrompt")
    val autoLanguagePrompt: String = "",
    @SerialName("prompt")
    val prompt: String = "",
    @SerialName("name")
    val name: String = "",
    @SerialName("style")
    val style: TranslateStyle = TranslateStyle.forNumber(0),
    @SerialName("targetLanguages")
    val targetLanguages: List<String> = efficientListOf<String>(),
    @SerialName("sourceLanguages")
    val sourceLanguages: List<String> = efficientListOf<String>(),
    @SerialName("replaces")
    val replaces: List<TranslateReplace> = efficientListOf<TranslateReplace>(),
) {
    val styleValue: Int
        get() = style.number

    val targetLanguagesList: List<String>
        get() = targetLanguages

    val targetLanguagesCount: Int
        get() = targetLanguages.size

    val sourceLanguagesList: List<String>
        get() = sourceLanguages

    val sourceLanguagesCount: Int
        get() = sourceLanguages.size

    val replacesList: List<TranslateReplace>
        get() = replaces

    val replacesCount: Int
        get() = replaces.size

    /**
     * Edits made on the returned builder never change this option.
     */
    fun newBuilder(): Builder = Builder(this)

    class Builder(option: TranslateOption = TranslateOption()) {
        var autoLanguagePrompt: String = option.autoLanguagePrompt
        var prompt: String = option.prompt
        var name: String = option.name
        var style: TranslateStyle = option.style
        // Each list is copied into a new mutable list, so builder changes stay apart from the
        // source option.
        var targetLanguages: List<String> = option.targetLanguages.toMutableList()
        var sourceLanguages: List<String> = option.sourceLanguages.toMutableList()
        // Each replacement gets its own builder, and build rebuilds them in their current order.
        var replaces: List<TranslateReplace.Builder> =
            option.replaces.map { TranslateReplace.Builder(it) }.toMutableList()

        // Lists are copied again here, so later builder edits never alter an option already built.
        fun build(): TranslateOption =
            TranslateOption(
                autoLanguagePrompt = autoLanguagePrompt,
                prompt = prompt,
                name = name,
                style = style,
                targetLanguages = targetLanguages.toList(),
                sourceLanguages = sourceLanguages.toList(),
                replaces = replaces.map { it.build() },
            )
    }
}
