/*
 * Holds one artifact block's type, content, version and artifactId as an immutable serializable
 * value. Each property's SerialName equals its name, and a missing key takes the default shown.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.ArtifactType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Streamed in pieces: a later block's content is appended, while a blank version or artifactId
 * keeps the earlier one (see mergeArtifactBlock).
 */
@Serializable
@Stable
data class ArtifactBlock(
    @SerialName("type")
    val type: ArtifactType = ArtifactType.forNumber(0),
    @SerialName("content")
    val content: String = "",
    @SerialName("version")
    val version: String = "",
    @SerialName("artifactId")
    val artifactId: String = "",
) {
    class Builder(
        block: ArtifactBlock = ArtifactBlock(),
    ) {
        var type: ArtifactType = block.type
        var content: String = block.content
        var version: String = block.version
        var artifactId: String = block.artifactId

        /**
         * Passes every field by name. A property added to the class must also be added to the
         * Builder and here, or a newBuilder().build() round trip resets it to its default.
         */
        fun build(): ArtifactBlock =
            ArtifactBlock(
                type = type,
                content = content,
                version = version,
                artifactId = artifactId,
            )
    }

    // Edits apply only to the returned builder; this block stays unchanged.
    fun newBuilder(): Builder = Builder(this)
}
