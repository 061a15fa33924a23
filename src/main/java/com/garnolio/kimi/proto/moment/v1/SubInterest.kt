/*
 * Holds a serializable name and domain tag, and a Builder that copies them into mutable fields so
 * a changed instance can be built.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SubInterest(
    val name: String = "",
    val domainTag: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        interest: SubInterest = SubInterest(),
    ) {
        var name: String = interest.name
        var domainTag: String = interest.domainTag

        // The result is a new instance, so later edits to the builder don't affect it.
        fun build(): SubInterest = SubInterest(
            name = name,
            domainTag = domainTag,
        )
    }
}
