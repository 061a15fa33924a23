/*
 * Serializable single-field value whose Builder copies the name out and rebuilds a modified
 * immutable copy.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Slides(
    @SerialName("name") val name: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * Defaults to an empty Slides, so an unmodified Builder builds a name of "".
     */
    class Builder(slides: Slides = Slides()) {
        var name: String = slides.name

        fun build(): Slides = Slides(
            name = name,
        )
    }
}
