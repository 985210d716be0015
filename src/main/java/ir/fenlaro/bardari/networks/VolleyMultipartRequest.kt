/*
 * Sends a multipart/form-data body that is built in memory from text fields and files added before
 * the request runs. getBody writes every text part, then every existing file streamed in 1 KB
 * chunks with percent progress, then the closing delimiter. The raw network response goes to the
 * listener unparsed. Headers come only from addHeader.
 */
package ir.fenlaro.bardari.networks

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class VolleyMultipartRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener
) : Request<NetworkResponse>(method, url, errorListener) {

    /**
     * Takes (percent done, file size in bytes) and is called after each chunk of a file is
     * written.
     */
    private var progressListener: ((Int, Int) -> Unit)? = null

    fun setProgressListener(listener: (Int, Int) -> Unit) {
        this.progressListener = listener
    }
    /**
     * The same value must appear in the content type and in every part delimiter.
     */
    private val boundary = "apiclient-${System.currentTimeMillis()}"
    private val lineEnd = "\r\n"
    private val twoHyphens = "--"
    /**
     * HashMaps give no fixed part order, and adding a key again replaces its earlier value.
     */
    private val params = HashMap<String, String>()
    private val fileParams = HashMap<String, File>()
    private val headers = HashMap<String, String>()

    fun addStringParam(key: String, value: String) {
        params[key] = value
    }

    fun addFile(key: String, file: File) {
        fileParams[key] = file
    }

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    override fun getHeaders(): Map<String, String> {
        return headers
    }

    @Throws(AuthFailureError::class)
    override fun getBodyContentType(): String {
        return "multipart/form-data;boundary=$boundary"
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        val bos = ByteArrayOutputStream()
        val dos = DataOutputStream(bos)

        try {
            // ارسال پارامترهای متنی
            for ((k, v) in params) {
                // Each text part is the delimiter line, its disposition header, a blank line, then
                // the value followed by CRLF.
                dos.writeBytes(twoHyphens + boundary + lineEnd)
                dos.writeBytes("Content-Disposition: form-data; name=\"$k\"$lineEnd")
                dos.writeBytes(lineEnd)
                dos.writeBytes(v + lineEnd)
            }

            // ارسال فایل‌ها
            for ((k, file) in fileParams) {
                // Files missing when the body is built are skipped with no error.
                if (file.exists()) {
                    dos.writeBytes(twoHyphens + boundary + lineEnd)
                    dos.writeBytes("Content-Disposition: form-data; name=\"$k\"; filename=\"${file.name}\"$lineEnd")
                    dos.writeBytes("Content-Type: image/*$lineEnd")
                    dos.writeBytes(lineEnd)

                    val totalBytes = file.length()
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    var totalBytesRead: Long = 0

                    FileInputStream(file).use { fileInputStream ->
                        while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                            dos.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead

                            // محاسبه درصد پیشرفت
                            if (totalBytes > 0) {
                                // Multiplying before the Long division keeps small fractions from
                                // dropping to 0; for example, 512000 of 1024000 bytes gives 50.
                                val progress = (100 * totalBytesRead / totalBytes).toInt()
                                progressListener?.invoke(progress, totalBytes.toInt())
                            }
                        }
                    }

                    // Ends the file bytes so the next delimiter starts on its own line.
                    dos.writeBytes(lineEnd)
                }
            }

            // The closing delimiter has a trailing "--", which marks the end of the body.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
            return bos.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            // On a write error the request fails and the error listener is told.
            throw AuthFailureError("Failed to build multipart body", e)
        } finally {
            try {
                bos.close()
                dos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        // Passes the response through unchanged, with a cache entry taken from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: NetworkResponse) {
        // The listener gets the raw NetworkResponse and must decode the body itself.
        listener.onResponse(response)
    }
}
