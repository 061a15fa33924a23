/*
 * Holds a deployment's version and page content URL, both empty by default, as a serializable,
 * Compose-stable value; newBuilder copies both fields into a Builder whose build returns a new
 * Deployment.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Deployment(
    @SerialName("version")
    val version: String = "",
    @SerialName("pageContentUrl")
    val pageContentUrl: String = "",
) {
    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(
        deployment: Deployment = Deployment(),
    ) {

        var version: String = deployment.version

        var pageContentUrl: String = deployment.pageContentUrl

        /**
         * Returns a new instance and leaves the Deployment the builder was seeded from unchanged.
         */
        fun build(): Deployment {
            return Deployment(
                version = version,
                pageContentUrl = pageContentUrl,
            )
        }
    }
}
