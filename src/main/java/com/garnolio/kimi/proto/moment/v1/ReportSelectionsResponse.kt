package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ReportSelectionsResponse(

    // Placeholder field for an otherwise empty message; never serialized
    @Transient
    private val stub: Int = 0

) {

    /**
     * Returns a builder initialised from this message.
     */
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        response: ReportSelectionsResponse = ReportSelectionsResponse()
    ) {

        // Carried over so a round trip through the builder keeps the value, though being transient
        // it never reaches serialized output.
        var stub: Int = response.stub

        fun build(): ReportSelectionsResponse = ReportSelectionsResponse(
            stub
        )
    }
}
