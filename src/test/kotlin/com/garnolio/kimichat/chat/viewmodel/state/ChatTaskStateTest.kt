/*
 * Checks ChatTaskState against the taskbar of the default config. It covers starting translate and
 * writing tasks, restoring stored translate choices, writing options, what exportState gives each
 * send source, input hints, and model-switch and search permissions. Before each test,
 * ConfigManager is reset and the taskbar items are indexed by type. task() uses getValue, so it
 * throws if the default config lacks a type. Translate choices persist across ChatTaskState
 * instances: a new instance picks up what an earlier one selected.
 */
package com.garnolio.kimichat.chat.viewmodel.state

import com.garnolio.kimi.proto.kimi.config.v1.Taskbar
import com.garnolio.kimi.proto.kimi.config.v1.TaskbarType
import com.garnolio.kimi.proto.kimi.config.v1.TranslateStyle
import com.garnolio.kimichat.chat.viewmodel.ChatEvents
import com.garnolio.kimichat.data.config.ConfigManager
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ChatTaskStateTest {

    private lateinit var tasks: Map<TaskbarType, Taskbar>

    @BeforeTest
    fun loadDefaultConfig() {
        ConfigManager.resetDefaultConfig()
        tasks = ConfigManager.config.value.config.taskbar.items.associateBy { it.type }
    }

    private fun task(type: TaskbarType) = tasks.getValue(type)

    @Test
    fun `a translate task restores the stored languages its preferences still list`() {
        // Choices made on one instance are stored, so a later instance can restore them.
        ChatTaskState().apply {
            selectDestLanguage("日语")
            selectSourceLanguage("英语")
            selectTranslateType(TranslateStyle.TRANSLATE_STYLE_COMPLEX)
        }

        val restored = ChatTaskState().apply { startTask(task(TaskbarType.TASKBAR_TYPE_TRANSLATE)) }
        assertTrue(restored.inTaskMode())
        // The restored state holds source, destination and style in that order.
        assertEquals(TranslateTaskState("英语", "日语", TranslateStyle.TRANSLATE_STYLE_COMPLEX), restored.translateTaskState)

        // Stores two languages the translate preferences do not list.
        ChatTaskState().apply {
            selectDestLanguage("德语")
            selectSourceLanguage("俄语")
        }
        val fresh = ChatTaskState().apply { startTask(task(TaskbarType.TASKBAR_TYPE_TRANSLATE)) }
        // Because the stored languages are unlisted, the fresh task falls back to the default
        // target and "auto" as source.
        assertEquals("中文", fresh.translateTaskState.targetLanguage)
        assertEquals("auto", fresh.translateTaskState.sourceLanguage)

        // Starting another task clears the translate state to its defaults.
        fresh.startTask(task(TaskbarType.TASKBAR_TYPE_WRITING))
        assertEquals(TranslateTaskState(), fresh.translateTaskState)
    }

    @Test
    fun `a writing task starts with its default type and every option empty`() {
        val state = ChatTaskState()
        state.startTask(task(TaskbarType.TASKBAR_TYPE_WRITING))

        // The writing task starts on its default type, with three options each left unselected.
        assertEquals("文章", state.writingTaskState.style.name)
        assertEquals(listOf("写作风格" to "", "长度" to "", "语言" to ""),
            state.writingTaskState.optionsResult.map { it.first.name to it.second })

        val length = state.writingTaskState.optionsResult[1].first
        // Selecting a value for the option at index 1 sets only that option.
        state.selectWritingOption(length, "短")
        assertEquals(listOf("", "短", ""), state.writingTaskState.optionsResult.map { it.second })

        val story = task(TaskbarType.TASKBAR_TYPE_WRITING).writingPreferences.types.first { it.name == "故事" }
        // Switching type replaces the option list with the new type's own three options.
        state.selectWritingType(story)
        assertEquals(listOf("故事类型", "叙述角度", "长度"), state.writingTaskState.optionsResult.map { it.first.name })
        // Clearing the type empties its name but leaves the three options in place.
        state.selectWritingType(null)
        assertEquals("", state.writingTaskState.style.name)
        assertEquals(3, state.writingTaskState.optionsResult.size)

        // reset leaves task mode and restores the default writing state.
        state.reset("test")
        assertFalse(state.inTaskMode())
        assertEquals(WritingTaskState(), state.writingTaskState)
    }

    @Test
    fun `only the user's own sends carry the task settings`() {
        val state = ChatTaskState()
        state.startTask(task(TaskbarType.TASKBAR_TYPE_WRITING))

        // A send-button send carries the active task and its writing state.
        val bySendButton = state.exportState(ChatEvents.SendBy.SendBtn)
        assertEquals(TaskbarType.TASKBAR_TYPE_WRITING, bySendButton.task.type)
        assertEquals(state.writingTaskState, bySendButton.writing)
        // A send from Case gets empty defaults for task, writing and translate.
        val byCase = state.exportState(ChatEvents.SendBy.Case)
        assertEquals(Taskbar(), byCase.task)
        assertEquals(WritingTaskState(), byCase.writing)
        assertEquals(TranslateTaskState(), byCase.translate)
    }

    @Test
    fun `each task type shows its own input hint`() {
        val state = ChatTaskState()
        // With no task active, the hint is empty.
        assertEquals("", state.taskHint)

        val hints = listOf(
            TaskbarType.TASKBAR_TYPE_WRITING to "Enter the topic and requirements",
            TaskbarType.TASKBAR_TYPE_TRANSLATE to "Enter the text to translate",
            TaskbarType.TASKBAR_TYPE_IMAGE_GEN to "Describe the image you want",
            TaskbarType.TASKBAR_TYPE_DEEP_RESEARCH to "Enter a question to research in depth",
            TaskbarType.TASKBAR_TYPE_SNIPPET to "",
        )
        // Each startTask replaces the previous task. The snippet task has an empty hint.
        hints.forEach { (type, hint) ->
            state.startTask(task(type))
            assertEquals(hint, state.taskHint, "$type")
        }
    }

    @Test
    fun `model switch and search are allowed outside a task and in a snippet task only`() {
        val state = ChatTaskState()
        // With no task active, both model switch and search are allowed.
        assertTrue(state.supportModelSwitch())
        assertTrue(state.supportUseSearch())

        // Passing the snippet task explicitly also allows both.
        assertTrue(state.supportModelSwitch(task(TaskbarType.TASKBAR_TYPE_SNIPPET)))
        assertTrue(state.supportUseSearch(task(TaskbarType.TASKBAR_TYPE_SNIPPET)))

        // Once a writing task is active, both are refused, and passing the translate task is
        // refused as well.
        state.startTask(task(TaskbarType.TASKBAR_TYPE_WRITING))
        assertFalse(state.supportModelSwitch())
        assertFalse(state.supportUseSearch())
        assertFalse(state.supportModelSwitch(task(TaskbarType.TASKBAR_TYPE_TRANSLATE)))
    }
}
