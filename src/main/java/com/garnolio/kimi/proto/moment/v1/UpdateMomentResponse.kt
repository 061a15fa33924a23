/*
 * Wraps an optional moment, serialized under the key "moment", and round-trips it through a
 * mutable Builder.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UpdateMomentResponse(
    @SerialName("moment") val _moment: Moment? = null,
) {
    /**
     * An absent moment reads as a default Moment(); use hasMoment to tell absent from empty.
     */
    val moment: Moment
        get() = _moment ?: Moment()

    val hasMoment: Boolean
        get() = _moment != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        response: UpdateMomentResponse = UpdateMomentResponse(),
    ) {
        // Wraps any existing moment in its own builder; a null builder makes build() leave the
        // moment absent.
        var _moment: Moment.Builder? = response._moment?.let { Moment.Builder(it) }


        fun build(): UpdateMomentResponse =
            UpdateMomentResponse(_moment = _moment?.build(),)

    }



}
