/*
 * Serializable request holding one share identifier; its builder starts from an existing request's
 * value, lets callers reassign it, and build produces a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ActivateArtifactShareRequest(
    @SerialName(value = "artifactShareId")
    public val artifactShareId: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument the builder starts from a fresh request, so its identifier begins as an
     * empty string.
     */
    public class Builder(
        previous: ActivateArtifactShareRequest = ActivateArtifactShareRequest(),
    ) {
        public var artifactShareId: String = previous.artifactShareId

        public fun build(): ActivateArtifactShareRequest =
            ActivateArtifactShareRequest(
                artifactShareId = artifactShareId,
            )
    }
}
