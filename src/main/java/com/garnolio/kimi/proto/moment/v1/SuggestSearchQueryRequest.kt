/*
 * Serializable request carrying one query string under the key "query", empty when absent;
 * newBuilder copies it into a mutable Builder whose build() creates a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class SuggestSearchQueryRequest(
    @SerialName("query")
    val query: String = ""
) {
    fun newBuilder(): Builder = Builder(this)

    public class Builder(request: SuggestSearchQueryRequest =
            SuggestSearchQueryRequest()) {
        // Starts from the source request's query; editing it never alters that immutable request.
        public var query: String = request.query
        public fun build(): SuggestSearchQueryRequest = SuggestSearchQueryRequest(
            query = query
        )
    }
}
