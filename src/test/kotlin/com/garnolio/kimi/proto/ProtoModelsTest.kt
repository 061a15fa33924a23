/*
 * Checks how the generated protocol models behave with the app's shared Json. Presence is kept
 * apart from value, and enums are read from names or numbers, with unknown ones kept as
 * UNRECOGNIZED. Builders copy without touching the original, and oneof cases are chosen by
 * declared order. Time strings become milliseconds, and the default config literal must decode in
 * full. Each test uses plain literals, so a change to the models or to the Json settings shows up
 * as a failed assertion on the exact field.
 */
package com.garnolio.kimi.proto

import com.garnolio.kimi.proto.kimi.artifact.v1.ArtifactType
import com.garnolio.kimi.proto.kimi.chat.v1.AIPPTBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ArtifactBlock
import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatLabel
import com.garnolio.kimi.proto.kimi.chat.v1.Error
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.Reason
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.chat.v1.Severity
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ToolBlock
import com.garnolio.kimi.proto.kimi.config.v1.CacheLimitsConfig
import com.garnolio.kimi.proto.kimi.config.v1.FeedbackType
import com.garnolio.kimi.proto.kimi.config.v1.TaskbarType
import com.garnolio.kimi.proto.kimi.config.v1.TranslateStyle
import com.garnolio.kimi.proto.kimi.config.v1.WritingOptionType
import com.garnolio.kimi.proto.kimi.file.v1.FileType
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatResponse
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Operator
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigResponse
import com.garnolio.kimi.proto.moment.v1.MomentVisibility
import com.garnolio.kimi.proto.moment.v1.NotificationType
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.data.config.DEFAULT_CONFIG
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

class ProtoModelsTest {
    /**
     * This is the same Json instance the network code encodes with, so these tests cover the
     * settings used on real calls.
     */
    private val json = KimiJson.json

    @Test
    fun `service json decodes with presence and encodes back without absent fields`() {
        // The input mixes an empty string, an enum given by name, a string version, an unknown
        // field and a time string; the unknown field must be skipped.
        val block = json.decodeFromString<Block>(
            """{"id":"b1","parentId":"","text":{"content":"hi"},"artifact":{"type":"ARTIFACT_TYPE_CODE",""" +
                """"content":"x","version":"2","artifactId":"a9"},"unknownField":{"n":1},"createTime":"2024-01-02T03:04:05Z"}""",
        )
        assertEquals("b1", block.id)
        // An empty string that was sent still counts as present, while a field never sent reads as
        // "" but is absent.
        assertTrue(block.hasParentId)
        assertEquals("", block.parentId)
        assertFalse(block.hasMessageId)
        assertEquals("", block.messageId)
        assertEquals("hi", block.text.content)
        assertFalse(block.text.hasTips)
        // ArtifactBlock's arguments are type, content, version and artifactId, in that order.
        assertEquals(ArtifactBlock(ArtifactType.ARTIFACT_TYPE_CODE, "x", "2", "a9"), block.artifact)
        assertFalse(block.hasTool)
        // An absent message reads as its default instance, not as null.
        assertEquals(ToolBlock(), block.tool)

        val encoded = json.encodeToString(block)
        // Absent fields are left out when encoding, so the round trip below gives an equal Block.
        assertFalse("messageId" in encoded, encoded)
        assertFalse("tool" in encoded, encoded)
        assertTrue("\"ARTIFACT_TYPE_CODE\"" in encoded, encoded)
        assertEquals(block, json.decodeFromString<Block>(encoded))

        // Absent and empty nested messages stay apart, also for field-less ones.
        val empty = json.decodeFromString<Block>("""{"aippt":{}}""")
        assertTrue(empty.hasAippt)
        assertFalse(json.decodeFromString<Block>("{}").hasAippt)
        // An empty nested object is written back as {}, keeping its presence.
        assertEquals("""{"aippt":{}}""", json.encodeToString(empty))
    }

    @Test
    fun `enums decode from names and number strings, unknown ones as UNRECOGNIZED`() {
        fun <T> check(expected: T, raw: String, decode: (String) -> T) = assertEquals(expected, decode(raw), raw)

        check(Role.assistant, "\"assistant\"") { json.decodeFromString<Role>(it) }
        // A number in quotes decodes just like the name. A number or a name with no entry gives
        // UNRECOGNIZED instead of failing.
        check(Role.assistant, "\"3\"") { json.decodeFromString<Role>(it) }
        check(Role.UNRECOGNIZED, "\"7\"") { json.decodeFromString<Role>(it) }
        check(Role.UNRECOGNIZED, "\"wizard\"") { json.decodeFromString<Role>(it) }
        check(ChatLabel.CHAT_LABEL_EDIT_TITLE, "\"1\"") { json.decodeFromString<ChatLabel>(it) }
        check(ChatLabel.UNRECOGNIZED, "\"CHAT_LABEL_NEW\"") { json.decodeFromString<ChatLabel>(it) }
        check(FileType.FILE_TYPE_IMAGE, "\"FILE_TYPE_IMAGE\"") { json.decodeFromString<FileType>(it) }
        check(FileType.UNRECOGNIZED, "\"99\"") { json.decodeFromString<FileType>(it) }
        check(NotificationType.NOTIFICATION_TYPE_FOLLOW, "\"5\"") { json.decodeFromString<NotificationType>(it) }
        check(WritingOptionType.WRITING_OPTION_TYPE_GENRE, "\"WRITING_OPTION_TYPE_GENRE\"") {
            json.decodeFromString<WritingOptionType>(it)
        }
        check(MomentVisibility.MOMENT_VISIBILITY_UNSPECIFIED, "\"0\"") { json.decodeFromString<MomentVisibility>(it) }
        check(MomentVisibility.UNRECOGNIZED, "\"MOMENT_VISIBILITY_SECRET\"") { json.decodeFromString<MomentVisibility>(it) }

        // Inside a message, an unknown value is UNRECOGNIZED, not the field default.
        val error = json.decodeFromString<Error>("""{"reason":"REASON_FROM_THE_FUTURE","severity":"42"}""")
        assertEquals(Reason.UNRECOGNIZED, error.reason)
        assertEquals(Severity.UNRECOGNIZED, error.severity)
        // A constructed Error, by contrast, starts at the UNSPECIFIED entries, so UNRECOGNIZED
        // means that a value was sent but not understood.
        assertEquals(Reason.REASON_UNSPECIFIED, Error().reason)
        assertEquals(Severity.SEVERITY_UNSPECIFIED, Error().severity)

        // Values are written by name.
        assertEquals("\"CHAT_LABEL_EDIT_TITLE\"", json.encodeToString(ChatLabel.CHAT_LABEL_EDIT_TITLE))
        assertEquals("\"NOTIFICATION_TYPE_FOLLOW\"", json.encodeToString(NotificationType.NOTIFICATION_TYPE_FOLLOW))
        // Every entry must survive forNumber of its own number, and also an encode and decode by
        // name.
        for (e in WritingOptionType.entries) {
            assertEquals(e, WritingOptionType.forNumber(e.number), e.name)
            assertEquals(e, json.decodeFromString<WritingOptionType>(json.encodeToString(e)))
        }
    }

    @Test
    fun `stream frames decode bare enum numbers and null fields`() {
        // Stream frames give enums as bare numbers rather than strings. Here op 2 is append;
        // below, op 1 is set, role 3 is assistant and status 2 is completed.
        val append = KimiJson.decode<ChatResponse>("""{"op":2,"block":{"id":"b1","text":{"content":"x"}}}""")!!
        assertEquals(Operator.append, append.op)
        assertEquals("x", append.block.text.content)

        val set = KimiJson.decode<ChatResponse>("""{"op":1,"message":{"id":"m1","role":3,"status":2}}""")!!
        assertEquals(Operator.set, set.op)
        assertEquals(Role.assistant, set.message.role)
        assertEquals(MessageStatus.MESSAGE_STATUS_COMPLETED, set.message.status)

        // A null field reads as its default and the rest of the frame is kept.
        val nulls = KimiJson.decode<ChatResponse>("""{"op":null,"block":{"id":"b1"}}""")!!
        assertEquals(Operator.OPERATOR_UNSPECIFIED, nulls.op)
        assertEquals("b1", nulls.block.id)
    }

    @Test
    fun `builders copy and rebuild keeping presence`() {
        // The block has an empty but present parentId, plus two set messages to edit through the
        // builder.
        val block = Block(id = "b", _parentId = "", _text = TextBlock(content = "a"), _artifact = ArtifactBlock(content = "x"))
        // A builder that is made and built with no change gives an equal block.
        assertEquals(block, block.newBuilder().build())

        val builder = block.newBuilder()
        // Nested builders are edited in place, yet the asserts below show that the original block
        // keeps "a" and "x".
        builder._text!!.content = "changed"
        builder._artifact!!.content += "y"
        // Null clears presence, and an empty builder sets it.
        builder._parentId = null
        builder._aippt = AIPPTBlock.Builder()
        val rebuilt = builder.build()
        assertEquals("a", block.text.content)
        assertEquals("x", block.artifact.content)
        assertEquals("changed", rebuilt.text.content)
        assertEquals("xy", rebuilt.artifact.content)
        assertFalse(rebuilt.hasParentId)
        assertTrue(rebuilt.hasAippt)
        assertFalse(rebuilt.hasSearch)
    }

    @Test
    fun `oneof case follows the declared field order`() {
        // When several content fields are set, the first in declared order wins: text over tool,
        // artifact over aippt, and aippt over error.
        assertEquals(Block.ContentCase.CONTENT_NOT_SET, Block().contentCase)
        assertEquals(Block.ContentCase.TEXT, Block(_text = TextBlock(), _tool = ToolBlock()).contentCase)
        assertEquals(Block.ContentCase.ARTIFACT, Block(_artifact = ArtifactBlock(), _aippt = AIPPTBlock()).contentCase)
        assertEquals(Block.ContentCase.AIPPT, json.decodeFromString<Block>("""{"aippt":{},"error":{}}""").contentCase)
        // Neither error nor createTime counts as content, so with only these set the case is
        // CONTENT_NOT_SET.
        assertEquals(Block.ContentCase.CONTENT_NOT_SET, Block(_error = Error(), _createTime = "x").contentCase)
        for (case in Block.ContentCase.entries) {
            assertEquals(case, Block.ContentCase.forNumber(case.number), case.name)
        }
    }

    @Test
    fun `time strings become millis and bad ones give 0`() {
        // The string's UTC instant becomes epoch milliseconds: 1704164645 seconds times 1000, with
        // no fraction to add.
        assertEquals(1704164645000L, Block(_createTime = "2024-01-02T03:04:05Z").createTimeMillis)
        // Unparsable, empty or missing time strings all give 0 instead of failing.
        assertEquals(0L, Block(_createTime = "yesterday").createTimeMillis)
        assertEquals(0L, Block(_createTime = "").createTimeMillis)
        assertEquals(0L, Block().createTimeMillis)
    }

    @Test
    fun `default config literal decodes with nested values and enums`() {
        // DEFAULT_CONFIG is the config literal from the app's config package; decoding it must
        // succeed and fill in the values checked below.
        val response = json.decodeFromString<GetConfigResponse>(DEFAULT_CONFIG)
        val config = response.config
        assertTrue(response.hasConfig)

        val system = config.system
        assertTrue(system.hasCacheLimits)
        assertEquals(CacheLimitsConfig(maxImageSizeMb = 128, maxDownloadSizeMb = 384), system.cacheLimits)
        assertEquals(listOf("pic.moonshot.cn", "coze.cn"), system.trustedImageDomains)
        assertTrue(system.allowAnonymous)
        assertTrue(system.greeting.content.startsWith("你好 {nickname}"))

        // Model items keep their listed order. The second item has thinking on, and the default is
        // K2.
        assertEquals(listOf(Scenario.SCENARIO_K2, Scenario.SCENARIO_CHAT), config.model.items.map { it.scenario })
        assertTrue(config.model.items[1].thinking)
        assertEquals(Scenario.SCENARIO_K2, config.model.default.scenario)

        val taskbar = config.taskbar.items
        // The eight taskbar items must come in this order, since the checks below pick them by
        // index: 2 is photo solve, 3 is call, 5 is translate and 7 is writing.
        assertEquals(
            listOf(
                TaskbarType.TASKBAR_TYPE_OK_COMPUTER, TaskbarType.TASKBAR_TYPE_DEEP_RESEARCH,
                TaskbarType.TASKBAR_TYPE_PHOTO_SOLVE, TaskbarType.TASKBAR_TYPE_CALL,
                TaskbarType.TASKBAR_TYPE_IMAGE_GEN, TaskbarType.TASKBAR_TYPE_TRANSLATE,
                TaskbarType.TASKBAR_TYPE_SNIPPET, TaskbarType.TASKBAR_TYPE_WRITING,
            ),
            taskbar.map { it.type },
        )
        assertEquals(Scenario.SCENARIO_PROBLEM_SOLVE, taskbar[2].scenario)
        // The call item sends no scenario, so it must read as absent.
        assertFalse(taskbar[3].hasScenario)
        assertEquals(
            listOf(TranslateStyle.TRANSLATE_STYLE_SIMPLE, TranslateStyle.TRANSLATE_STYLE_COMPLEX),
            taskbar[5].translatePreferences.options.map { it.style },
        )
        val writing = taskbar[7].writingPreferences
        assertEquals(6, writing.types.size)
        val optionTypes = writing.types.flatMap { type -> type.options.map { it.optionType } }
        // An option type written in the literal under a name the enum lacks would show up here as
        // UNRECOGNIZED.
        assertFalse(WritingOptionType.UNRECOGNIZED in optionTypes, optionTypes.toString())
        // Together, the six types must use every known option type, leaving out only UNSPECIFIED
        // and UNRECOGNIZED.
        assertEquals(
            WritingOptionType.entries.toSet() - WritingOptionType.WRITING_OPTION_TYPE_UNSPECIFIED - WritingOptionType.UNRECOGNIZED,
            optionTypes.toSet(),
        )
        assertEquals(WritingOptionType.WRITING_OPTION_TYPE_TONE, writing.types[0].options[0].optionType)
        // The second option of the first type lists three length choices, in order.
        assertEquals(listOf("短", "中", "长"), writing.types[0].options[1].items)

        val upgrade = config.upgrade
        assertTrue(upgrade.hasUpgradeDialog)
        // 2592000000 ms is 30 days, that is 30 × 86400000.
        assertEquals(2592000000L, upgrade.showDialogIntervalMs)
        assertEquals(6, upgrade.appStores.size)
        assertTrue(upgrade.inCanary)

        assertEquals(
            listOf(
                FeedbackType.FEEDBACK_TYPE_GENERAL, FeedbackType.FEEDBACK_TYPE_SEARCH,
                FeedbackType.FEEDBACK_TYPE_KIMI_V, FeedbackType.FEEDBACK_TYPE_MEDIA_QUOTE,
            ),
            config.feedback.items.map { it.type },
        )
        // A sync token that the literal does not set reads as an empty string.
        assertEquals("", response.syncToken)
    }
}
