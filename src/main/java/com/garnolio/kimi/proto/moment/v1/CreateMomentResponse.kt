/*
 * Holds an optional serialized Moment and reads it as non-null. A Builder round-trips it through a
 * nested Moment.Builder.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class CreateMomentResponse(
    @SerialName("moment")
    val _moment: Moment? = null,
) {
    /**
     * Yields a default Moment when the field is absent, so use hasMoment to tell a missing moment
     * from an empty one.
     */
    val moment: Moment
        get() = _moment ?: Moment()

    val hasMoment: Boolean
        get() = _moment != null

    fun newBuilder() = Builder(this)

    class Builder(
        response: CreateMomentResponse = CreateMomentResponse(),
    ) {
        var _moment: Moment.Builder? = response._moment?.let { Moment.Builder(it) }

        fun build() = CreateMomentResponse(
            _moment = _moment?.build(),
        )
    }
}
