package com.example.yunmeibao.yunmeibao.utils

/**
 * Web page codes passed as the "type" extra of the web screens, and the fixed pages behind some of
 * them. The web screens use the type only when the "url" extra is empty.
 */
object WebUrl {
    /** The page is the url passed along with it; 0 is also the web screens' default type. */
    const val code_dynamic: Int = 0
    // The addresses of the fixed pages for types 3, 6 and 7 are not in the sources; empty until
    // known (an empty url loads nothing).
    const val code_3_USER_URL: String = ""
    /**
     * Being const, these values are inlined into their callers at compile time.
     */
    const val code_6_USER_URL: String = ""
    const val code_7_USER_URL: String = ""
}
