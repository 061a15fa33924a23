/*
 * Keeps the chat input's current task selection and its per-task sub-states as observable state.
 * startTask and reset replace the selection and rebuild the writing and translate sub-states. When
 * a translate task starts, it restores the translate languages and style saved in KimiKV, and the
 * translate select methods write each new choice back under those same keys. exportState snapshots
 * all of this for qualifying sends, while taskHint, supportModelSwitch and supportUseSearch derive
 * the input hint and feature gating from selectedTask.
 */
package com.garnolio.kimichat.chat.viewmodel.state

import com.garnolio.kimi.proto.kimi.config.v1.Taskbar
import com.garnolio.kimi.proto.kimi.config.v1.TaskbarType
import com.garnolio.kimi.proto.kimi.config.v1.TranslateStyle
import com.garnolio.kimi.proto.kimi.config.v1.WritingPreferences
import com.garnolio.kimichat.chat.viewmodel.ChatEvents
import com.garnolio.kimichat.common.getStringResource
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.state.KimiMutableState
import com.garnolio.kimichat.data.config.getDefaultDestLanguage
import com.garnolio.kimichat.data.config.getDefaultTranslatePreferences
import com.garnolio.kimichat.data.config.getDefaultTypeItem
import com.garnolio.kimichat.data.config.isTranslate
import com.garnolio.kimichat.data.config.isValid
import com.garnolio.kimichat.data.config.isWriting
import com.garnolio.kimichat.data.config.sourceLanguageListWithDefault
import com.garnolio.kimichat.data.config.translateStyleFrom
import kimi.shared.generated.resources.Res
import kimi.shared.generated.resources.deep_research_input_hint
import kimi.shared.generated.resources.describe_content
import kimi.shared.generated.resources.enter_the_text
import kimi.shared.generated.resources.enter_the_topic_and_requirements

class ChatTaskState {

    var autoShowTaskPopup by KimiMutableState(false)

    // 底部工具栏写作/翻译状态
    var selectedTask by KimiMutableState(Taskbar())

    var translateTaskState by KimiMutableState(TranslateTaskState())

    var writingTaskState by KimiMutableState(WritingTaskState())

    var imageGenState by KimiMutableState(ImageGenTaskState())

    /**
     * Only sends from the send button, ASR, PC launcher or a recommended prompt carry the task
     * state; any other SendBy gets a default snapshot, so no task settings travel with it.
     */
    fun exportState(sendBy: ChatEvents.SendBy): ChatTaskStateSnapshot {
        return when (sendBy) {
            is ChatEvents.SendBy.SendBtn,
            is ChatEvents.SendBy.Asr,
            is ChatEvents.SendBy.PcLauncher,
            is ChatEvents.SendBy.RecommendPrompt -> ChatTaskStateSnapshot(
                task = selectedTask,
                translate = translateTaskState,
                writing = writingTaskState,
                imageGen = imageGenState,
            )

            else -> ChatTaskStateSnapshot()
        }
    }

    fun inTaskMode(): Boolean = isValid(selectedTask)

    /**
     * Maps the selected task type to a string resource. Any other type, including that of the
     * empty default Taskbar, yields an empty string rather than null.
     */
    val taskHint: String
        get() = selectedTask.type.let {
            when (it) {
                TaskbarType.TASKBAR_TYPE_WRITING -> Res.string.enter_the_topic_and_requirements
                TaskbarType.TASKBAR_TYPE_TRANSLATE -> Res.string.enter_the_text
                TaskbarType.TASKBAR_TYPE_IMAGE_GEN -> Res.string.describe_content
                TaskbarType.TASKBAR_TYPE_DEEP_RESEARCH -> Res.string.deep_research_input_hint
                else -> null
            }
        }?.let { getStringResource(it) } ?: ""

    /**
     * The reason argument is not used; resetting is exactly startTask(null).
     */
    fun reset(reason: String) {
        startTask(null)
    }

    /**
     * A null taskbar clears the selection and the writing and translate sub-states, but
     * imageGenState keeps its value. A non-null taskbar starts writing at the taskbar's default
     * type, with every option of that type paired with empty text.
     */
    fun startTask(taskbar: Taskbar?) {
        if (taskbar == null) {
            selectedTask = Taskbar()
            translateTaskState = TranslateTaskState()
            writingTaskState = WritingTaskState()
        } else {
            selectedTask = taskbar
            writingTaskState = WritingTaskState(
                style = getDefaultTypeItem(taskbar.writingPreferences),
                optionsResult = getDefaultTypeItem(taskbar.writingPreferences).options.map { it to "" })
            translateTaskState = TranslateTaskState()
            if (taskbar.isTranslate) {
                val default = taskbar.translatePreferences.getDefaultTranslatePreferences()
                // The saved target language is applied only if the default preferences still list
                // it; otherwise the target from a fresh TranslateTaskState stays.
                KimiKV.default.getString(DEST_LANGUAGE_KEY, getDefaultDestLanguage()).let {
                    if (it in default.targetLanguages) {
                        translateTaskState = translateTaskState.copy(targetLanguage = it)
                    }
                }
                // The saved source language is applied only if it is in the source list built with
                // the default entry; when nothing was saved, the empty string is checked against
                // that list.
                KimiKV.default.getString(LANGUAGE_KEY, "").let {
                    if (it in default.sourceLanguageListWithDefault()) {
                        translateTaskState = translateTaskState.copy(sourceLanguage = it)
                    }
                }
                // The style is always applied. The stored value is an enum name written by
                // selectTranslateType, turned back into a style by translateStyleFrom.
                KimiKV.default.getString(LANGUAGE_TYPE_KEY, "TRANSLATE_STYLE_SIMPLE").let {
                    translateTaskState = translateTaskState.copy(translateType = it.translateStyleFrom())
                }
            }
        }
    }

    /**
     * A null type gives an empty Type as style, while its options are taken from the selected
     * task's default writing type.
     */
    fun selectWritingType(type: WritingPreferences.Type?) {
        writingTaskState = WritingTaskState(
            style = type ?: WritingPreferences.Type(),
            optionsResult = type?.options?.map { it to ""}
                ?: getDefaultTypeItem(selectedTask.writingPreferences).options.map { it to "" }
        )
    }

    /**
     * Only the pairs whose option equals the given one get the new text; an option not present
     * leaves the list unchanged.
     */
    fun selectWritingOption(option: WritingPreferences.Option, text: String) {
        writingTaskState = writingTaskState.copy(
            optionsResult = writingTaskState.optionsResult.map {
                if (it.first == option) {
                    option to text
                } else {
                    it
                }
            }
        )
    }

    /**
     * Each translate selection updates the state and persists under the key that startTask reads
     * back on the next translate task.
     */
    fun selectSourceLanguage(language: String) {
        translateTaskState = translateTaskState.copy(sourceLanguage = language)
        KimiKV.default.putString(LANGUAGE_KEY, language)
    }

    fun selectDestLanguage(language: String) {
        translateTaskState = translateTaskState.copy(targetLanguage = language)
        KimiKV.default.putString(DEST_LANGUAGE_KEY, language)
    }

    fun selectTranslateType(style: TranslateStyle) {
        translateTaskState = translateTaskState.copy(translateType = style)
        KimiKV.default.putString(LANGUAGE_TYPE_KEY, style.name)
    }

    /**
     * With no valid task, model switching is allowed; within a task, only the snippet type allows
     * it.
     */
    fun supportModelSwitch(taskbar: Taskbar = selectedTask): Boolean {
        if (!isValid(taskbar)) {
            return true
        }
        return listOf(
            TaskbarType.TASKBAR_TYPE_SNIPPET,
        ).contains(taskbar.type)
    }

    /**
     * Search also needs model switching, and writing tasks are excluded even then.
     */
    fun supportUseSearch(taskbar: Taskbar = selectedTask): Boolean {
        return supportModelSwitch(taskbar) && !taskbar.isWriting()
    }

    companion object {
        val LANGUAGE_KEY = "language_key"
        val LANGUAGE_TYPE_KEY = "language_type_key"
        val DEST_LANGUAGE_KEY = "dest_language_key"
    }
}
