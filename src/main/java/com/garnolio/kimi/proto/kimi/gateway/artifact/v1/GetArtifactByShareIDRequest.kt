/*
 * Serializable request holding one artifact share id, which defaults to an empty string, plus a
 * mutable builder for making changed copies.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetArtifactByShareIDRequest(
    val artifactShareId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        request: GetArtifactByShareIDRequest = GetArtifactByShareIDRequest(),
    ) {
        var artifactShareId: String = request.artifactShareId

        // Creates a new request, so the request the builder was copied from stays unchanged.
        fun build(): GetArtifactByShareIDRequest {
            return GetArtifactByShareIDRequest(
                artifactShareId = artifactShareId
            )
        }
    }
}
