/*
 * Wraps a serializable list of InterestSelection. Its Builder turns each entry into its own
 * builder so entries can be edited, added or removed, then rebuilds them all.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SubmitSelectionsRequest(
    val selections: List<InterestSelection> = efficientListOf(),
) {
    /**
     * Both getters read the same selections list, so an empty list gives a count of zero.
     */
    val selectionsList:List<InterestSelection>
        get() = selections
    val selectionsCount:Int
        get() = selections.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        request: SubmitSelectionsRequest = SubmitSelectionsRequest(),
    ) {
        // The builders keep the request's order, and build keeps the list's order.
        var selections: MutableList<InterestSelection.Builder> =
            request.selections.map { InterestSelection.Builder(it) }.toMutableList()

        fun build(): SubmitSelectionsRequest = SubmitSelectionsRequest(
            selections = selections.map { it.build() },
        )
    }
}
