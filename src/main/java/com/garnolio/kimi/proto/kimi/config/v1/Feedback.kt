/*
 * Holds a serializable, immutable feedback configuration: a type, a description and two lists of
 * option strings, each mapped to a named serialized field. Changes go through Builder, which
 * copies the current values, lets them be reassigned, then produces a new instance from copies of
 * its lists.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class Feedback(
    @SerialName("type")
    val type: FeedbackType = FeedbackType.forNumber(0),
    @SerialName("description")
    val description: String = "",
    @SerialName("positiveOptions")
    val positiveOptions: List<String>  = efficientListOf(),
    @SerialName("negativeOptions")
    val negativeOptions: List<String>  = efficientListOf(),
) {
    /**
     * Exposes the type as its numeric code, read from FeedbackType.number.
     */
    val typeValue: Int get() = type.number

    class Builder(feedback: Feedback = Feedback()) {
        var type: FeedbackType = feedback.type
        var description: String = feedback.description
        /**
         * Builder copies both option lists, so later edits never reach the source Feedback.
         */
        var positiveOptions: List<String> = feedback.positiveOptions.toMutableList()
        var negativeOptions: List<String> = feedback.negativeOptions.toMutableList()

        /**
         * Copies the lists again, so the built Feedback keeps its values if the builder changes
         * afterwards.
         */
        fun build(): Feedback {
            return Feedback(
                type = type,
                description = description,
                positiveOptions = positiveOptions.toList(),
                negativeOptions = negativeOptions.toList(),
            )
        }
    }

    val positiveOptionsList: List<String>  get() = positiveOptions
    val positiveOptionsCount: Int get() = positiveOptions.size

    val negativeOptionsList: List<String>  get() = negativeOptions
    val negativeOptionsCount: Int get() = negativeOptions.size

    /**
     * Seeds a builder with this instance's values.
     */
    fun newBuilder() = Builder(this)

}
