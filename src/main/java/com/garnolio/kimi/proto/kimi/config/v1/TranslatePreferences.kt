/*
 * Holds an ordered, serializable list of translate options. newBuilder wraps every option in its
 * own builder for editing, and build converts each one back into a new immutable value.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class TranslatePreferences(
    val options: List<TranslateOption> = efficientListOf(),
) {
    val optionsList: List<TranslateOption> get() = this.options
    /**
     * Zero for the default empty list.
     */
    val optionsCount: Int get() = this.options.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(from: TranslatePreferences = TranslatePreferences()) {
        var options: MutableList<TranslateOption.Builder> =
            from.options.map { TranslateOption.Builder(it) }.toMutableList()

        fun build() = TranslatePreferences(
            options = options.map { it.build() },
        )
    }
}
