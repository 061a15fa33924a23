@file:JvmName("ToolDefineKt")

package com.garnolio.kimichat.chat.extensions

import kimi.shared.generated.resources.*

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
