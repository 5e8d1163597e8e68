// Stand-in for RxHttp's coroutine await extensions (package rxhttp, not served here): only the members this app calls.
package rxhttp

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.io.IOException

/** Sends the request and parses the JSON answer into T with Gson. */
suspend inline fun <reified T : Any> RxHttp<*>.await(): T = await(object : SimpleParser<T>() {})

/**
 * Sends the request with OkHttp on Dispatchers.IO and hands a 2xx answer to the parser. Any other
 * status throws HttpStatusCodeException; cancelling the caller cancels the HTTP call.
 */
suspend fun <T> RxHttp<*>.await(parser: Parser<T>): T = withContext(Dispatchers.IO) {
    val call = RxHttpPlugins.getOkHttpClient().newCall(buildRequest())
    val cancelWatch = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            awaitCancellation()
        } finally {
            call.cancel()
        }
    }
    try {
        call.execute().use { response ->
            if (!response.isSuccessful) {
                val text = if (response.message.isEmpty()) "HTTP ${response.code}"
                else "${response.code} ${response.message}"
                throw HttpStatusCodeException(response.code, text)
            }
            parser.onParse(response)
        }
    } catch (e: IOException) {
        // A call cancelled with the caller fails with "Canceled"; report the cancellation instead.
        ensureActive()
        throw e
    } finally {
        cancelWatch.cancel()
    }
}
