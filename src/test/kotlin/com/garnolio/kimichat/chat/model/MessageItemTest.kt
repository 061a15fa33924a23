package com.garnolio.kimichat.chat.model

import com.garnolio.kimi.proto.google.rpc.LocalizedMessage
import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.Error
import com.garnolio.kimi.proto.kimi.chat.v1.ImageItem
import com.garnolio.kimi.proto.kimi.chat.v1.KimiPlus
import com.garnolio.kimi.proto.kimi.chat.v1.MessageStatus
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.chat.v1.Severity
import com.garnolio.kimi.proto.kimi.chat.v1.SlidesViewBlock
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ToolBlock
import com.garnolio.kimi.proto.kimi.chat.v1.ToolBlockContent
import com.garnolio.kimi.proto.kimi.chat.v1.ToolContentSlides
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Tool
import com.garnolio.kimi.proto.kimi.order.v1.Feature
import com.garnolio.kimichat.account.AccountManager
import com.garnolio.kimichat.account.User
import com.garnolio.kimichat.data.config.ConfigManager
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class MessageItemTest {

    private fun text(id: String, parentId: String? = null) =
        Block(id = id, _parentId = parentId, _text = TextBlock(content = id))

    private fun tool(id: String, name: String, content: ToolBlockContent) =
        Block(id = id, _tool = ToolBlock(name = name, contents = listOf(content)))

    @Test
    fun `the welcome message greets with the config's welcome text or the assistant's greeting`() {
        val user = AccountManager.currentUser
        try {
            AccountManager.currentUser = User("u1", "Ann")
            ConfigManager.resetDefaultConfig()
            val welcome = MessageItem.welcomeMessage()

            assertTrue(welcome.isWelcomeMessage())
            assertTrue(welcome.isAssistant())
            assertTrue(welcome.userContent.startsWith("你好 Ann，"))
            assertFalse(welcome.needRecommendPrompts())
            assertFalse(welcome.canShare())

            val plus = MessageItem.welcomeMessage("Hi", KimiPlus(id = "p1", name = "Tutor", greeting = "Ask me maths"))
            assertEquals("Ask me maths", plus.userContent)
            assertEquals("Tutor", plus.data.kimiPlus.name)
            assertEquals("Hi", MessageItem.welcomeMessage("Hi", KimiPlus(id = "p2")).userContent)
        } finally {
            AccountManager.currentUser = user
        }
    }

    @Test
    fun `blocks nest by parent id and slides form their own forest`() {
        val message = ChatMessage(blocks = listOf(
            text("a"), text("b", "a"), text("c", "b"), text("d"), text("orphan", "gone"), Block(_text = TextBlock()),
            Block(id = "s", _parentId = "a", _slidesView = SlidesViewBlock()),
        ))

        val forests = MessageItem(message).blockForests

        assertEquals(listOf(BlockForestType.Default, BlockForestType.Slides), forests.map { it.type })
        val roots = forests[0].children
        assertEquals(listOf("a", "d"), roots.map { it.block.id })
        assertEquals("c", roots[0].children.single().children.single().block.id)
        assertEquals(listOf("s"), forests[1].children.map { it.block.id })
    }

    @Test
    fun `a finished OK computer message gathers its slides and deployed sites`() {
        val blocks = listOf(
            tool("slides", "slides_generator", ToolBlockContent(_slides = ToolContentSlides(slidesId = "sl1"))),
            tool("draft", "slides_generator", ToolBlockContent(_text = "outline")),
            tool("site", "deploy_website", ToolBlockContent(_text = "https://site.example")),
            tool("search", "web_search", ToolBlockContent(_text = "results")),
        )
        val done = MessageItem(ChatMessage(scenario = Scenario.SCENARIO_OK_COMPUTER, _status = MessageStatus.MESSAGE_STATUS_COMPLETED, blocks = blocks))
        val generating = MessageItem(done.data.copy(_status = MessageStatus.MESSAGE_STATUS_GENERATING))

        val okc = done.blockForests.single { it.type == BlockForestType.OkcArtifacts }
        assertEquals(listOf("slides", "site"), okc.children.map { it.block.id })
        assertTrue(generating.blockForests.none { it.type == BlockForestType.OkcArtifacts })
    }

    @Test
    fun `state predicates follow the server status and the local status`() {
        val waiting = MessageItem(ChatMessage(role = Role.assistant, _status = MessageStatus.MESSAGE_STATUS_GENERATING))
        assertTrue(waiting.needShowWaiting())
        assertFalse(waiting.isFinished())
        assertFalse(waiting.canShare())

        val cancelling = waiting.newBuilder().apply { localStatus.type = MessageLocalStatusType.Cancelled }.build()
        assertTrue(cancelling.isCancelling())

        val answered = MessageItem(ChatMessage(role = Role.assistant, _status = MessageStatus.MESSAGE_STATUS_COMPLETED, blocks = listOf(text("a"))))
        assertTrue(answered.canShare())
        assertTrue(answered.needRecommendPrompts())
        assertFalse(answered.needShowWaiting())

        val user = MessageItem(ChatMessage(role = Role.user), MessageLocalStatus(MessageLocalStatusType.SendTimeout))
        assertTrue(user.isSendFailed())
        assertFalse(user.isSending())

        val copy = answered.newBuilder(keepId = false).build()
        assertEquals("", copy.data.id)
        assertNotEquals(answered.streamId, copy.streamId)
        assertEquals(answered.streamId, answered.newBuilder().build().streamId)
    }

    @Test
    fun `block errors mark the message and a retracting one gives its text`() {
        fun error(severity: Severity, message: String) =
            Error(severity = severity, _localizedMessage = LocalizedMessage(message = message))
        val info = Block(id = "1", _text = TextBlock(content = "x"), _error = error(Severity.SEVERITY_INFO, "note"))
        val retract = Block(id = "2", _error = error(Severity.SEVERITY_MESSAGE_RETRACT, "withdrawn"))

        val two = MessageItem(ChatMessage(role = Role.assistant, _status = MessageStatus.MESSAGE_STATUS_COMPLETED, blocks = listOf(info, retract)))
        assertTrue(two.hasError())
        assertTrue(two.needRetractMessage())
        assertEquals("withdrawn", two.getRetractMessageError())
        assertFalse(two.canShare())

        val single = MessageItem(ChatMessage(blocks = listOf(info)))
        assertFalse(single.needRetractMessage())
        assertEquals("note", single.getRetractMessageError())
        assertEquals("", MessageItem(ChatMessage(blocks = listOf(info, text("y")))).getRetractMessageError())
        assertFalse(MessageItem(ChatMessage(blocks = listOf(text("y")))).hasError())
    }

    @Test
    fun `a generated image gives the nearest ratio and a paid scenario its feature`() {
        fun image(width: Int, height: Int) = MessageItem(ChatMessage(scenario = Scenario.SCENARIO_K2, blocks = listOf(
            text("t"),
            tool("img", "generate_image", ToolBlockContent(_image = ImageItem(width = width, height = height))),
        )))

        assertEquals(Tool.GenImage.Ratio.RATIO_4_3, image(1024, 768).imageGenerateRatio)
        assertEquals(Tool.GenImage.Ratio.RATIO_9_16, image(720, 1300).imageGenerateRatio)
        assertNull(image(0, 768).imageGenerateRatio)
        assertTrue(image(1, 1).hasGenImage())
        assertNull(image(1, 1).getFeature())
        assertEquals(Feature.FEATURE_DEEP_RESEARCH, MessageItem(ChatMessage(scenario = Scenario.SCENARIO_DEEP_RESEARCH)).getFeature())
    }
}
