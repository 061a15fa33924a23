/*
 * Serializable response carrying one url, empty by default, with a Builder for modified copies.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class PublishDeploymentResponse(
    val url: String = "",
) {
    class Builder(response: PublishDeploymentResponse = PublishDeploymentResponse()) {
        var url: String = response.url

        fun build(): PublishDeploymentResponse = PublishDeploymentResponse(
            url = url,
        )
    }

    /**
     * Seeds the Builder from this instance, so build() keeps any field left unchanged.
     */
    fun newBuilder(): Builder = Builder(this)
}
