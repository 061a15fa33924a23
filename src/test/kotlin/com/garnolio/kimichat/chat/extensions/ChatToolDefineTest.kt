/*
 * Checks that ToolDefine.fromToolName matches names case-sensitively, with unknown or differently
 * cased names giving DEFAULT. It also checks the browser and file category tests, the
 * streaming-args flag, and that every entry in toolUiConfigs has non-empty loading, error, done
 * and name strings.
 */
package com.garnolio.kimichat.chat.extensions

import com.garnolio.kimichat.common.getStringResource
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ChatToolDefineTest {

    @Test
    fun `tool names resolve to their definitions and unknown names to the default`() {
        assertEquals(ToolDefine.BROWSER_VISIT, ToolDefine.fromToolName("browser_visit"))
        assertEquals(ToolDefine.DEFAULT, ToolDefine.fromToolName("Browser_Visit"))
        assertTrue(ToolDefine.isBrowserTool("scrollup"))
        assertFalse(ToolDefine.isBrowserTool("unknown"))
        assertTrue(ToolDefine.isFileTool("edit_file"))
        assertTrue(ToolDefine.fromToolName("write_file").needStreamingArgs())
    }

    @Test
    fun `every tool's ui texts ship`() {
        toolUiConfigs.forEach { (tool, config) ->
            listOf(config.loading, config.error, config.done, config.toolName).forEach {
                // The failure message names the tool and the resource key that is empty.
                assertTrue(getStringResource(it).isNotEmpty(), "$tool ${it.key}")
            }
        }
    }
}
