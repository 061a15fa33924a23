package com.garnolio.kimichat.chat.extensions

enum class ToolDefine(val toolName: String) {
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

    companion object {
        /**
         * Matching is exact and case-sensitive. Any unknown name, including an empty one, resolves
         * to DEFAULT rather than failing, so callers never get null. toolName values must stay
         * unique, or later duplicates become unreachable.
         */
        fun fromToolName(name: String): ToolDefine =
            entries.find { it.toolName == name } ?: DEFAULT

        /**
         * Gives the same result as fromToolName(name).isFileTool(), since DEFAULT is not a file
         * tool.
         */
        fun isFileTool(name: String) =
            name == READ_FILE.toolName ||
                    name == EDIT_FILE.toolName ||
                    name == WRITE_FILE.toolName

        /**
         * Unknown names resolve to DEFAULT and so return false.
         */
        fun isBrowserTool(name: String) = fromToolName(name).isBrowserTool()
    }

    fun needStreamingArgs(): Boolean =
        this == WRITE_FILE || this == IPYTHON

    /**
     * Covers both the "browser_"-prefixed names and the bare ones such as "visit" and "click".
     */
    fun isBrowserTool(): Boolean =
        this == BROWSER_CLICK || this == BROWSER_FIND ||
                this == BROWSER_INPUT || this == BROWSER_VISIT ||
                this == BROWSER_SCROLL_UP || this == BROWSER_SCROLL_DOWN ||
                this == VISIT || this == CLICK || this == INPUT ||
                this == SCROLL_UP || this == SCROLL_DOWN || this == FIND

    fun isFileTool(): Boolean =
        this == READ_FILE || this == EDIT_FILE || this == WRITE_FILE

    fun isDataSourceTool(): Boolean =
        this == GET_DATA_SOURCE || this == GET_DATA_SOURCE_DESC

    fun isTodoTool(): Boolean =
        this == TODO_READ || this == TODO_WRITE
}
