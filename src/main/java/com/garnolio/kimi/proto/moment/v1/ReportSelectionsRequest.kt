/*
 * Holds a serializable list of interest selections and offers a Builder that wraps each selection
 * in its own builder; build turns them back into a new immutable request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ReportSelectionsRequest(

    @SerialName("selections")
    val selections: List<InterestSelection> = efficientListOf()

) {

    val selectionsList: List<InterestSelection>
        get() = selections

    val selectionsCount: Int
    get() = selections.count()

    /**
     * Returns a builder initialised from this message.
     */
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        request: ReportSelectionsRequest = ReportSelectionsRequest()
    ) {

        // Each selection gets its own builder, so nested fields can be changed before build.
        var selections: MutableList<InterestSelection.Builder> = request.selections.map { InterestSelection.Builder(it) }.toMutableList()

        // Nested builders are built in list order; an empty list gives a request with no
        // selections.
        fun build(): ReportSelectionsRequest = ReportSelectionsRequest(
            selections = selections.map{ it.build() }
        )
    }
}
