// Stand-in for RxHttp's HttpStatusCodeException (rxhttp.wrapper.exception, not served here): the failure of a non-2xx answer.
package rxhttp.wrapper.exception

import java.io.IOException

/** Thrown by `rxhttp.await` when the server answers with a status outside 200..299. */
class HttpStatusCodeException(
    /** The HTTP status code of the answer. */
    val statusCode: Int,
    message: String
) : IOException(message)
