/*
 * Models a popup message as immutable serializable values: a name, a title, an ordered list of
 * content items and an ordered list of buttons. Each type, including the nested Button, Content,
 * Image, Text and Video, pairs with a mutable Builder. newBuilder seeds that Builder from the
 * current values, and build() returns a fresh instance. Popup.Builder turns every content item and
 * button into its own nested builder, so edits happen on builders and turn back into values only
 * when build() runs. A content item can hold text, image or video parts, and materialCase reports
 * the first one that is present.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class Popup(
    public val name: String = "",
    public val title: String = "",
    public val contents: List<Content> = efficientListOf(),
    public val buttons: List<Button> = efficientListOf(),
) {
    /**
     * These count and list accessors read the same contents and buttons lists, so they always
     * agree with them.
     */
    public val contentsList: List<Content> get() = contents

    public val contentsCount: Int get() = contents.size

    public val buttonsList: List<Button> get() = buttons

    public val buttonsCount: Int get() = buttons.size

    @Stable
    @Serializable
    public data class Button(
        public val text: String = "",
        public val style: String = "",
        public val scenario: Scenario = Scenario.forNumber(0),
        public val customControl: Boolean = false,
    ) {
        /**
         * Exposes the numeric code of the scenario field rather than the enum value.
         */
        public val scenarioValue: Int get() = scenario.number

        public fun newBuilder(): Builder {
            return Builder(this)
        }

        public class Builder(
            button: Button = Button(),
        ) {
            /**
             * Builder fields start from the given button's values; the default Button() gives
             * empty strings, the default scenario and false.
             */
            public var text: String = button.text

            public var style: String = button.style

            public var scenario: Scenario = button.scenario

            public var customControl: Boolean = button.customControl

            public fun build(): Button = Button(
                text = text,
                style = style,
                scenario = scenario,
                customControl = customControl,
            )
        }
    }

    @Stable
    @Serializable
    public data class Content(
        @SerialName("text")
        public val _text: Text? = null,
        @SerialName("image")
        public val _image: Image? = null,
        @SerialName("video")
        public val _video: Video? = null,
    ) {
        /**
         * Returns an empty Text when the part is absent, so reads never need a null check; use
         * hasText to tell absence apart from empty content.
         */
        public val text: Text get() = _text ?: Text()

        public val hasText: Boolean get() = _text != null

        public val image: Image get() = _image ?: Image()

        public val hasImage: Boolean get() = _image != null

        public val video: Video get() = _video ?: Video()

        public val hasVideo: Boolean get() = _video != null

        /**
         * Branch order decides when several parts are set: text plus image gives TEXT, and image
         * plus video gives IMAGE. With none set the result is MATERIAL_NOT_SET.
         */
        public val materialCase: MaterialCase get() = when {
            _text != null -> MaterialCase.TEXT
            _image != null -> MaterialCase.IMAGE
            _video != null -> MaterialCase.VIDEO
            else -> MaterialCase.MATERIAL_NOT_SET
        }

        public fun newBuilder(): Builder {
            return Builder(this)
        }

        public class Builder(
            content: Content = Content(),
        ) {
            /**
             * A nested builder exists only for parts already present, so a part left null here
             * stays absent after build().
             */
            public var _text: Text.Builder? = content._text?.let { Text.Builder(it) }

            public var _image: Image.Builder? = content._image?.let { Image.Builder(it) }

            public var _video: Video.Builder? = content._video?.let { Video.Builder(it) }

            public fun build(): Content = Content(
                _text = _text?.build(),
                _image = _image?.build(),
                _video = _video?.build(),
            )
        }

        @Serializable
        public enum class MaterialCase(
            public val number: Int,
        ) {
            MATERIAL_NOT_SET(0),
            TEXT(1),
            IMAGE(2),
            VIDEO(3),
            ;

            public companion object {
                /**
                 * Any number outside 1 to 3, including 0 or a negative value, falls back to
                 * MATERIAL_NOT_SET.
                 */
                public fun forNumber(value: Int): MaterialCase = when (value) {
                    1 -> TEXT
                    2 -> IMAGE
                    3 -> VIDEO
                    else -> MATERIAL_NOT_SET
                }
            }
        }
    }

    @Stable
    @Serializable
    public data class Image(
        public val url: String = "",
    ) {
        public fun newBuilder(): Builder {
            return Builder(this)
        }

        public class Builder(
            image: Image = Image(),
        ) {
            /**
             * Holds the URL that build() copies into the new Image.
             */
            public var url: String = image.url

            public fun build(): Image = Image(
                url = url,
            )
        }
    }

    @Stable
    @Serializable
    public data class Text(
        public val content: String = "",
    ) {
        public fun newBuilder(): Builder {
            return Builder(this)
        }

        public class Builder(
            text: Text = Text(),
        ) {
            /**
             * Holds the text that build() copies into the new Text.
             */
            public var content: String = text.content

            public fun build(): Text = Text(
                content = content,
            )
        }
    }

    @Stable
    @Serializable
    public data class Video(
        public val url: String = "",
    ) {
        public fun newBuilder(): Builder {
            return Builder(this)
        }

        public class Builder(
            video: Video = Video(),
        ) {
            /**
             * Holds the URL that build() copies into the new Video.
             */
            public var url: String = video.url

            public fun build(): Video = Video(
                url = url,
            )
        }
    }

    /**
     * Starts a Builder filled with this popup's values; the popup itself is not changed.
     */
    public fun newBuilder(): Builder {
        return Builder(this)
    }

    public class Builder(
        popup: Popup = Popup(),
    ) {
        public var name: String = popup.name

        public var title: String = popup.title

        /**
         * Each item becomes its own builder in a new mutable list, so adding, removing or editing
         * builders here changes only what build() produces.
         */
        public var contents: MutableList<Content.Builder> = popup.contents.mapTo(mutableListOf()) { Content.Builder(it) }

        public var buttons: MutableList<Button.Builder> = popup.buttons.mapTo(mutableListOf()) { Button.Builder(it) }

        /**
         * Nested builders are built in list order, so a popup with two contents and one button
         * keeps that order and those counts.
         */
        public fun build(): Popup = Popup(
            name = name,
            title = title,
            contents = contents.map { it.build() },
            buttons = buttons.map { it.build() },
        )
    }
}
