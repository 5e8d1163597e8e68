// Stand-in for RxHttp's Parser (rxhttp.wrapper.parse, not served here): only the members this app calls.
package rxhttp.wrapper.parse

import okhttp3.Response
import java.io.IOException

/** Turns a successful (2xx) HTTP response into a value. */
interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}
