/*
 * Holds a serializable image-generation prompt and a list of ratio strings, both empty when
 * absent; Builder copies an instance into mutable fields, and build() returns a new instance.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preferences for image generation.
 */
@Serializable
@Stable
data class ImageGenPreferences(
    @SerialName("prompt")
    val prompt: String = "",
    @SerialName("ratios")
    val ratios: List<String> = efficientListOf(),
) {
    val ratiosList: List<String> get() = ratios
    val ratiosCount: Int get() = ratios.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(preferences: ImageGenPreferences = ImageGenPreferences()) {
        var prompt: String = preferences.prompt
        // The copy keeps builder edits from touching the source instance's list.
        var ratios: List<String> = preferences.ratios.toMutableList()

        // toList snapshots ratios so later builder changes don't reach the built instance.
        fun build(): ImageGenPreferences = ImageGenPreferences(
            prompt = prompt,
            ratios = ratios.toList(),
        )
    }
}
