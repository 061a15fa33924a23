/*
 * Names the artifact share to deactivate by its id, serialized under "artifactShareId", with a
 * Builder for copy-and-edit.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class DeactivateArtifactShareRequest(
    @SerialName("artifactShareId")
    val artifactShareId: String = "",
) {
    fun newBuilder(): Builder = DeactivateArtifactShareRequest.Builder(this)

    class Builder(source: DeactivateArtifactShareRequest = DeactivateArtifactShareRequest()) {
        // Copied from the source, so build() on an untouched Builder gives a request equal to that
        // source.
        var artifactShareId: String = source.artifactShareId
        fun build(): DeactivateArtifactShareRequest = DeactivateArtifactShareRequest(artifactShareId = artifactShareId)
    }
}
