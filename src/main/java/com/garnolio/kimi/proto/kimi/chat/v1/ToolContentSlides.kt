/*
 * Immutable serializable pair of slide and outline ids; newBuilder copies both into a mutable
 * Builder whose build returns a new instance and leaves the original unchanged.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ToolContentSlides(
    val slidesId: String = "",
    val outlineArtifactId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the Builder starts from an instance whose two ids are both empty strings.
     */
    class Builder(
        slides: ToolContentSlides = ToolContentSlides()
    ) {
        var slidesId: String = slides.slidesId
        var outlineArtifactId: String = slides.outlineArtifactId

        fun build(): ToolContentSlides =
            ToolContentSlides(
                slidesId = slidesId,
                outlineArtifactId = outlineArtifactId,
            )
    }
}
