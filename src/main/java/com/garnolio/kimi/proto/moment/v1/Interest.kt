/*
 * Holds a serializable interest record with a mutable Builder for copy-and-modify edits:
 * newBuilder seeds the builder from the current values, and build returns a new Interest.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Interest(
    val name: String = "",
    val imageUrl: String = "",
    val subInterests: List<SubInterest> = efficientListOf<SubInterest>(),
) {
    val subInterestsList: List<SubInterest>
        get() = subInterests

    val subInterestsCount: Int
        get() = subInterests.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(interest: Interest = Interest()) {
        var name: String = interest.name
        var imageUrl: String = interest.imageUrl
        // Each sub-interest is wrapped in its own builder so it can be edited before rebuilding.
        var subInterests: List<SubInterest.Builder> =
            interest.subInterests
                .map { SubInterest.Builder(it) }.toMutableList()

        // Calls build on each sub-interest builder.
        fun build(): Interest =
            Interest(
                name = name,
                imageUrl = imageUrl,
                subInterests = subInterests.map { it.build() },
            )
    }
}
