/*
 * Serializable response pairing an optional artifact with an owner id. Its builder copies it into
 * mutable form, turning the artifact into its own builder, and build turns everything back into a
 * new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetArtifactByShareIDResponse(
    @SerialName("artifact")
    val _artifact: Artifact? = null,
    val ownerId: String = "",
) {
    /**
     * Never returns null: when no artifact is present it returns a newly constructed Artifact, so
     * check hasArtifact to tell a missing artifact from a sent one.
     */
    val artifact: Artifact
        get() = _artifact ?: Artifact()

    val hasArtifact: Boolean
        get() = _artifact != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        response: GetArtifactByShareIDResponse = GetArtifactByShareIDResponse(),
    ) {
        // Stays null when the source had no artifact, so build leaves the artifact absent instead
        // of creating an empty one.
        var _artifact: Artifact.Builder? = response._artifact?.let { Artifact.Builder(it) }
        var ownerId: String = response.ownerId

        fun build(): GetArtifactByShareIDResponse {
            return GetArtifactByShareIDResponse(
                _artifact = _artifact?.build(),
                ownerId = ownerId
            )
        }
    }
}
