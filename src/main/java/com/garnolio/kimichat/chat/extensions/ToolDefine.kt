@file:JvmName("ToolDefineKt")

package com.garnolio.kimichat.chat.extensions

import kimi.shared.generated.resources.*

enum class ToolDefine(val toolName: String) {
    // Each toolName is the exact string matched by fromToolName, with case and underscores
    // significant; SCROLL_UP is "scrollup" while BROWSER_SCROLL_UP is "browser_scroll_up". All
    // names are currently distinct. If two entries shared a name, the first one declared would
    // always win the lookup.
    DEFAULT("default"),
    LBS("lbs_tool"),
    FETCH_URLS("fetch_urls"),
    VISIT("visit"),
    CLICK("click"),
    INPUT("input"),
    FIND("find"),
    SCROLL_UP("scrollup"),
    SCROLL_DOWN("scrolldown"),
    PYTHON("python"),
    TODO_READ("todo_read"),
    TODO_WRITE("todo_write"),
    IPYTHON("ipython"),
    SHELL("shell"),
    READ_FILE("read_file"),
    EDIT_FILE("edit_file"),
    WRITE_FILE("write_file"),
    BROWSER_CLICK("browser_click"),
    BROWSER_FIND("browser_find"),
    BROWSER_INPUT("browser_input"),
    BROWSER_VISIT("browser_visit"),
    BROWSER_SCROLL_UP("browser_scroll_up"),
    BROWSER_SCROLL_DOWN("browser_scroll_down"),
    WEB_SEARCH("web_search"),
    IMAGE_SEARCH("image_search"),
    GENERATE_IMAGE("generate_image"),
    GENERATE_SPEECH("generate_speech"),
    GENERATE_SOUND_EFFECTS("generate_sound_effects"),
    GET_AVAILABLE_VOICES("get_available_voices"),
    GET_DATA_SOURCE("get_data_source"),
    GET_DATA_SOURCE_DESC("get_data_source_desc"),
    DEPLOY_WEBSITE("deploy_website"),
    SLIDES_GENERATOR("slides_generator");

    // The helpers here take raw name strings so callers can test a tool before converting it.
    companion object {
        /**
         * Scans entries in declaration order for an exact toolName match. Anything unmatched,
         * including an empty or differently cased string, yields DEFAULT, so this never returns
         * null or throws. For example, "web_search" gives WEB_SEARCH, but "Web_Search" gives
         * DEFAULT.
         */
        fun fromToolName(name: String): ToolDefine =
            entries.find { it.toolName == name } ?: DEFAULT

        /**
         * Compares strings directly instead of going through fromToolName. It gives the same
         * answer as fromToolName(name).isFileTool() only while both lists name the same three
         * tools, so change them together.
         */
        fun isFileTool(name: String) =
            name == READ_FILE.toolName ||
                    name == EDIT_FILE.toolName ||
                    name == WRITE_FILE.toolName

        /**
         * Converts the name first, so an unknown name becomes DEFAULT and returns false.
         */
        fun isBrowserTool(name: String) = fromToolName(name).isBrowserTool()
    }

    // Only WRITE_FILE and IPYTHON answer true; every other tool, including DEFAULT, answers false.
    fun needStreamingArgs(): Boolean =
        this == WRITE_FILE || this == IPYTHON

    // Covers twelve entries: the six browser_-prefixed tools and their six unprefixed counterparts
    // (VISIT, CLICK, INPUT, FIND, SCROLL_UP, SCROLL_DOWN). A new browser action needs adding here
    // to be grouped with them.
    fun isBrowserTool(): Boolean =
        this == BROWSER_CLICK || this == BROWSER_FIND ||
                this == BROWSER_INPUT || this == BROWSER_VISIT ||
                this == BROWSER_SCROLL_UP || this == BROWSER_SCROLL_DOWN ||
                this == VISIT || this == CLICK || this == INPUT ||
                this == SCROLL_UP || this == SCROLL_DOWN || this == FIND

    // This instance check must list the same three tools as the string-based isFileTool in the
    // companion.
    fun isFileTool(): Boolean =
        this == READ_FILE || this == EDIT_FILE || this == WRITE_FILE

    // True only for the two data source tools; both have display entries in toolUiConfigs.
    fun isDataSourceTool(): Boolean =
        this == GET_DATA_SOURCE || this == GET_DATA_SOURCE_DESC

    fun isTodoTool(): Boolean =
        this == TODO_READ || this == TODO_WRITE
}

/**
 * mapOf builds a read-only map, and a repeated key keeps only its last value. DEFAULT, LBS,
 * FETCH_URLS, PYTHON and the six unprefixed browser tools have no entry, so get returns null for
 * them. Entries that omit toolName use okc_tool_name_default: the three file tools, the browser
 * tools, both data source tools and SLIDES_GENERATOR. The icon is a .riv file name, and several
 * tools share one, such as "icon-browser.riv".
 */
val toolUiConfigs = mapOf(
    ToolDefine.TODO_READ to ToolUiConfig(
        icon = "tool-todo.riv",
        loading = Res.string.okc_tool_todo_read_loading,
        error = Res.string.okc_tool_todo_read_error,
        done = Res.string.okc_tool_todo_read_done,
        toolName = Res.string.okc_tool_name_todo
    ),
    ToolDefine.TODO_WRITE to ToolUiConfig(
        icon = "tool-todo.riv",
        loading = Res.string.okc_tool_todo_write_loading,
        error = Res.string.okc_tool_todo_write_error,
        done = Res.string.okc_tool_todo_write_done,
        toolName = Res.string.okc_tool_name_todo
    ),
    ToolDefine.IPYTHON to ToolUiConfig(
        icon = "icon-code.riv",
        loading = Res.string.okc_tool_ipython_loading,
        error = Res.string.okc_tool_ipython_error,
        done = Res.string.okc_tool_ipython_done,
        toolName = Res.string.okc_tool_name_ipython
    ),
    ToolDefine.SHELL to ToolUiConfig(
        icon = "icon-code.riv",
        loading = Res.string.okc_tool_shell_loading,
        error = Res.string.okc_tool_shell_error,
        done = Res.string.okc_tool_shell_done,
        toolName = Res.string.okc_tool_name_shell
    ),
    ToolDefine.READ_FILE to ToolUiConfig(
        icon = "tool-doc.riv",
        loading = Res.string.okc_tool_read_file_loading,
        error = Res.string.okc_tool_read_file_error,
        done = Res.string.okc_tool_read_file_done
    ),
    ToolDefine.WRITE_FILE to ToolUiConfig(
        icon = "tool-doc.riv",
        loading = Res.string.okc_tool_write_file_loading,
        error = Res.string.okc_tool_write_file_error,
        done = Res.string.okc_tool_write_file_done
    ),
    ToolDefine.EDIT_FILE to ToolUiConfig(
        icon = "tool-doc.riv",
        loading = Res.string.okc_tool_edit_file_loading,
        error = Res.string.okc_tool_edit_file_error,
        done = Res.string.okc_tool_edit_file_done
    ),
    ToolDefine.BROWSER_CLICK to ToolUiConfig(
        icon = "icon-browser.riv",
        loading = Res.string.okc_tool_browser_click_loading,
        error = Res.string.okc_tool_browser_click_error,
        done = Res.string.okc_tool_browser_click_done
    ),
    ToolDefine.BROWSER_FIND to ToolUiConfig(
        icon = "icon-browser.riv",
        loading = Res.string.okc_tool_browser_find_loading,
        error = Res.string.okc_tool_browser_find_error,
        done = Res.string.okc_tool_browser_find_done
    ),
    ToolDefine.BROWSER_INPUT to ToolUiConfig(
        icon = "icon-browser.riv",
        loading = Res.string.okc_tool_browser_input_loading,
        error = Res.string.okc_tool_browser_input_error,
        done = Res.string.okc_tool_browser_input_done
    ),
    ToolDefine.BROWSER_SCROLL_DOWN to ToolUiConfig(
        icon = "icon-browser.riv",
        loading = Res.string.okc_tool_browser_scroll_down_loading,
        error = Res.string.okc_tool_browser_scroll_down_error,
        done = Res.string.okc_tool_browser_scroll_down_done
    ),
    ToolDefine.BROWSER_SCROLL_UP to ToolUiConfig(
        icon = "icon-browser.riv",
        loading = Res.string.okc_tool_browser_scroll_up_loading,
        error = Res.string.okc_tool_browser_scroll_up_error,
        done = Res.string.okc_tool_browser_scroll_up_done
    ),
    ToolDefine.BROWSER_VISIT to ToolUiConfig(
        icon = "icon-browser.riv",
        loading = Res.string.okc_tool_browser_visit_loading,
        error = Res.string.okc_tool_browser_visit_error,
        done = Res.string.okc_tool_browser_visit_done
    ),
    ToolDefine.WEB_SEARCH to ToolUiConfig(
        icon = "icon-searchloading2.riv",
        loading = Res.string.okc_tool_web_search_loading,
        error = Res.string.okc_tool_web_search_error,
        done = Res.string.okc_tool_web_search_done,
        toolName = Res.string.okc_tool_name_web_search
    ),
    ToolDefine.IMAGE_SEARCH to ToolUiConfig(
        icon = "icon-searchloading2.riv",
        loading = Res.string.okc_tool_image_search_loading,
        error = Res.string.okc_tool_image_search_error,
        done = Res.string.okc_tool_image_search_done,
        toolName = Res.string.okc_tool_name_image_search
    ),
    ToolDefine.GENERATE_IMAGE to ToolUiConfig(
        icon = "tool-image.riv",
        loading = Res.string.okc_tool_generate_image_loading,
        error = Res.string.okc_tool_generate_image_error,
        done = Res.string.okc_tool_generate_image_done,
        toolName = Res.string.okc_tool_name_generate_image
    ),
    ToolDefine.GENERATE_SPEECH to ToolUiConfig(
        icon = "tool-sounds.riv",
        loading = Res.string.okc_tool_generate_speech_loading,
        error = Res.string.okc_tool_generate_speech_error,
        done = Res.string.okc_tool_generate_speech_done,
        toolName = Res.string.okc_tool_name_generate_speech
    ),
    ToolDefine.GENERATE_SOUND_EFFECTS to ToolUiConfig(
        icon = "tool-sounds.riv",
        loading = Res.string.okc_tool_generate_sound_effects_loading,
        error = Res.string.okc_tool_generate_sound_effects_error,
        done = Res.string.okc_tool_generate_sound_effects_done,
        toolName = Res.string.okc_tool_name_generate_sound_effects
    ),
    ToolDefine.GET_AVAILABLE_VOICES to ToolUiConfig(
        icon = "tool-sounds.riv",
        loading = Res.string.okc_tool_get_available_voices_loading,
        error = Res.string.okc_tool_get_available_voices_error,
        done = Res.string.okc_tool_get_available_voices_done,
        toolName = Res.string.okc_tool_name_get_available_voices
    ),
    ToolDefine.GET_DATA_SOURCE to ToolUiConfig(
        icon = "tool-data.riv",
        loading = Res.string.okc_tool_get_data_source_loading,
        error = Res.string.okc_tool_get_data_source_error,
        done = Res.string.okc_tool_get_data_source_done,
    ),
    ToolDefine.GET_DATA_SOURCE_DESC to ToolUiConfig(
        icon = "tool-data.riv",
        loading = Res.string.okc_tool_get_data_source_desc_loading,
        error = Res.string.okc_tool_get_data_source_desc_error,
        done = Res.string.okc_tool_get_data_source_desc_done,
    ),
    ToolDefine.DEPLOY_WEBSITE to ToolUiConfig(
        icon = "tool-mcp.riv",
        loading = Res.string.okc_tool_deploy_website_loading,
        error = Res.string.okc_tool_deploy_website_error,
        done = Res.string.okc_tool_deploy_website_done,
        toolName = Res.string.okc_tool_name_deploy_website,
    ),
    ToolDefine.SLIDES_GENERATOR to ToolUiConfig(
        icon = "tool-ppt.riv",
        loading = Res.string.okc_tool_slides_generator_loading,
        error = Res.string.okc_tool_slides_generator_error,
        done = Res.string.okc_tool_slides_generator_done
    )
)
