package com.garnolio.kimichat.chat.viewmodel.state

import com.garnolio.kimi.proto.kimi.config.v1.Taskbar
import com.garnolio.kimi.proto.kimi.config.v1.TranslateStyle
import com.garnolio.kimi.proto.kimi.config.v1.WritingPreferences
import com.garnolio.kimichat.data.config.DEFAULT_SOURCE_LANGUAGE
import com.garnolio.kimichat.data.config.getDefaultDestLanguage

/**
 * 翻译任务状态：源语言、目标语言和翻译风格。
 */
data class TranslateTaskState(
    val sourceLanguage: String = DEFAULT_SOURCE_LANGUAGE,
    val targetLanguage: String = getDefaultDestLanguage(),
    val translateType: TranslateStyle = TranslateStyle.TRANSLATE_STYLE_SIMPLE,
)

/**
 * 写作任务状态：选中的写作类型，以及它的每个选项和用户为它选的文字。
 */
data class WritingTaskState(
    val style: WritingPreferences.Type = WritingPreferences.Type(),
    val optionsResult: List<Pair<WritingPreferences.Option, String>> = emptyList(),
)

/**
 * 图片创作任务状态。
 */
class ImageGenTaskState

/**
 * The task settings a send carries (ChatTaskState.exportState); the defaults are a send outside
 * task mode.
 */
data class ChatTaskStateSnapshot(
    val task: Taskbar = Taskbar(),
    val translate: TranslateTaskState = TranslateTaskState(),
    val writing: WritingTaskState = WritingTaskState(),
    val imageGen: ImageGenTaskState = ImageGenTaskState(),
)
