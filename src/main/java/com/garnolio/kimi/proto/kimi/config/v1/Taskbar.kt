/*
 * Holds one taskbar entry's settings as a serializable, immutable value. Optional fields are
 * stored in nullable underscore properties under their plain serial names. The public getters
 * return a default when a field is absent, and the has* flags tell an unset field apart from one
 * set to its default. Three preference fields act as one group whose active member preferencesCase
 * reports. Builder copies a Taskbar into mutable fields, wrapping present preferences in their own
 * builders, and build() assembles a new Taskbar.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null backing field means unset, so hasRedirectUrl stays false even though redirectUrl reads as
 * an empty string.
 */
@Serializable
@Stable
data class Taskbar(
    val type: TaskbarType = TaskbarType.forNumber(0),
    val displayName: String = "",
    val iconUrl: String = "",
    @SerialName("redirectUrl")
    val _redirectUrl: String? = null,
    @SerialName("imageGenPreferences")
    val _imageGenPreferences: ImageGenPreferences? = null,
    @SerialName("translatePreferences")
    val _translatePreferences: TranslatePreferences? = null,
    @SerialName("writingPreferences")
    val _writingPreferences: WritingPreferences? = null,
    @SerialName("scenario")
    val _scenario: Scenario? = null,
    @SerialName("position")
    val _position: Int? = null,
) {
    val typeValue: Int
        get() = type.number

    val redirectUrl: String
        get() = _redirectUrl ?: ""

    val hasRedirectUrl: Boolean
        get() = _redirectUrl != null

    val imageGenPreferences: ImageGenPreferences
        get() = _imageGenPreferences ?: ImageGenPreferences()

    val hasImageGenPreferences: Boolean
        get() = _imageGenPreferences != null

    val translatePreferences: TranslatePreferences
        get() = _translatePreferences ?: TranslatePreferences()

    val hasTranslatePreferences: Boolean
        get() = _translatePreferences != null

    val writingPreferences: WritingPreferences
        get() = _writingPreferences ?: WritingPreferences()

    val hasWritingPreferences: Boolean
        get() = _writingPreferences != null

    val scenario: Scenario
        get() = _scenario ?: Scenario.forNumber(0)

    val hasScenario: Boolean
        get() = _scenario != null

    val scenarioValue: Int
        get() = scenario.number

    val position: Int
        get() = _position ?: 0

    val hasPosition: Boolean
        get() = _position != null

    /**
     * The checks run in a fixed order, so if several preferences are set the earlier one wins; for
     * example, translate and writing both set yields TRANSLATE_PREFERENCES.
     */
    val preferencesCase: PreferencesCase
        get() = when {
            _imageGenPreferences != null -> PreferencesCase.IMAGE_GEN_PREFERENCES
            _translatePreferences != null -> PreferencesCase.TRANSLATE_PREFERENCES
            _writingPreferences != null -> PreferencesCase.WRITING_PREFERENCES
            else -> PreferencesCase.PREFERENCES_NOT_SET
        }

    /**
     * Copies the current values into a Builder; this Taskbar is not changed.
     */
    fun newBuilder(): Builder = Builder(this)

    @Serializable
    enum class PreferencesCase(val number: Int) {
        PREFERENCES_NOT_SET(0),
        IMAGE_GEN_PREFERENCES(5),
        TRANSLATE_PREFERENCES(6),
        WRITING_PREFERENCES(7),
        ;

        companion object {
            /**
             * Numbers other than 0, 5, 6 and 7, such as 1 or 8, map to PREFERENCES_NOT_SET instead
             * of throwing.
             */
            fun forNumber(value: Int): PreferencesCase = when (value) {
                0 -> PREFERENCES_NOT_SET
                5 -> IMAGE_GEN_PREFERENCES
                6 -> TRANSLATE_PREFERENCES
                7 -> WRITING_PREFERENCES
                else -> PREFERENCES_NOT_SET
            }
        }
    }

    /**
     * With the default argument, Builder() starts from an all-default Taskbar with every optional
     * field unset.
     */
    class Builder(taskbar: Taskbar = Taskbar()) {
        var type: TaskbarType = taskbar.type
        var displayName: String = taskbar.displayName
        var iconUrl: String = taskbar.iconUrl
        var _redirectUrl: String? = taskbar._redirectUrl
        /**
         * Present preferences become nested builders so they can be edited in place; absent ones
         * stay null, and build() keeps them null, which preserves the has* results.
         */
        var _imageGenPreferences: ImageGenPreferences.Builder? = taskbar._imageGenPreferences?.let { ImageGenPreferences.Builder(it) }
        var _translatePreferences: TranslatePreferences.Builder? = taskbar._translatePreferences?.let { TranslatePreferences.Builder(it) }
        var _writingPreferences: WritingPreferences.Builder? = taskbar._writingPreferences?.let { WritingPreferences.Builder(it) }
        var _scenario: Scenario? = taskbar._scenario
        var _position: Int? = taskbar._position

        /**
         * Builds each nested builder, so later edits to this Builder do not reach the returned
         * Taskbar.
         */
        fun build(): Taskbar = Taskbar(
            type = type,
            displayName = displayName,
            iconUrl = iconUrl,
            _redirectUrl = _redirectUrl,
            _imageGenPreferences = _imageGenPreferences?.build(),
            _translatePreferences = _translatePreferences?.build(),
            _writingPreferences = _writingPreferences?.build(),
            _scenario = _scenario,
            _position = _position,
        )
    }
}
