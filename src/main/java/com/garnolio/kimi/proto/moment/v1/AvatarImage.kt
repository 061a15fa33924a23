/*
 * Holds an avatar URL as an immutable serializable value. Builder copies an existing image's url
 * and lets it be changed, and build creates a new instance while the source stays unchanged.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class AvatarImage(
    @SerialName("url")
    val url: String = "",
) {
    class Builder(image: AvatarImage = AvatarImage()) {
        var url: String = image.url

        fun build(): AvatarImage {
            return AvatarImage(
                url = url,
            )
        }
    }
    fun newBuilder(): Builder = Builder(this)
}
