/*
 * Immutable serializable request holding one artifact share id. Changes go through a mutable
 * Builder that copies the current value and builds a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateChatFromArtifactShareRequest(
    val artifactShareId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(instance: CreateChatFromArtifactShareRequest = CreateChatFromArtifactShareRequest()) {
        var artifactShareId: String = instance.artifactShareId

        // Each call builds a separate request, and the builder stays usable afterwards.
        fun build(): CreateChatFromArtifactShareRequest =
            CreateChatFromArtifactShareRequest(
                artifactShareId = artifactShareId,
            )
    }
}
