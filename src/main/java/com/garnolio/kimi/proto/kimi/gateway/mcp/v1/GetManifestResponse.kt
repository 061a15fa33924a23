/*
 * Serializable response whose only field is an optional Manifest stored under the key "manifest";
 * the Builder holds it as a Manifest.Builder and rebuilds it in build().
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetManifestResponse(
    @SerialName("manifest")
    val _manifest: Manifest? = null,
) {
    /**
     * Never null: an absent manifest reads as Manifest(), so use hasManifest to tell a missing
     * manifest from a default one.
     */
    val manifest: Manifest
        get() = _manifest ?: Manifest()

    val hasManifest: Boolean
        get() = _manifest != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetManifestResponse = GetManifestResponse()) {
        var _manifest: Manifest.Builder? =
            response._manifest?.let { Manifest.Builder(it) }

        fun build(): GetManifestResponse =
            GetManifestResponse(
                _manifest = _manifest?.build(),
            )
    }
}
