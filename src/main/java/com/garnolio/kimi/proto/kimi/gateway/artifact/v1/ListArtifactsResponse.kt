/*
 * Serializable response holding a list of Artifact values, with list-style accessors and a Builder
 * that turns each artifact into an Artifact.Builder for editing and rebuilds them all on build.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListArtifactsResponse(
    @SerialName("artifacts")
    public val artifacts: List<Artifact> = efficientListOf(),
) {
    /**
     * Returns the same list under another name; artifactsCount is its size, so an empty response
     * reports 0.
     */
    public val artifactsList: List<Artifact>
        get() = artifacts

    public val artifactsCount: Int
        get() = artifacts.size

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        from: ListArtifactsResponse = ListArtifactsResponse(),
    ) {
        // Each source artifact is wrapped in its own Artifact.Builder, so changes to those nested
        // builders take effect when build runs.
        public var artifacts: List<Artifact.Builder> = from.artifacts.map { Artifact.Builder(it) }.toMutableList()

        // Builds every nested builder in list order into a new immutable response.
        public fun build(): ListArtifactsResponse = ListArtifactsResponse(
            artifacts = artifacts.map { it.build() },
        )
    }
}
