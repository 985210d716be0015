package ir.fenlaro.bardari.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class Utils {

    companion object {
        /**
         * Converts Dp to Pixel
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // densityDpi over 160 is the scale factor, e.g. 10 dp at 480 dpi gives 10 * 3 = 30 px.
            return dp * (metrics.densityDpi / 160f)
        }

        /**
         * Converts pixel to dp
         */
        fun convertPixelsToDp(px: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            return px / (metrics.densityDpi / 160f)
        }

        /**
         * Checks whether the network is connected
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            val activeNetwork = connectivityManager.activeNetwork
            // No active network means offline; otherwise the result only says the network claims
            // internet capability.
            if (activeNetwork == null) return false

            val netInfo = connectivityManager.getNetworkCapabilities(
                activeNetwork
            )

            return netInfo?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }

        /**
         * Formats Time
         */
        fun calculateTime(seconds: Long): String {
            var mSeconds = seconds
            // Zero or negative input gives "00:00"; 125 s gives "02:05" and 3725 s gives
            // "01:02:05", with hours shown only when nonzero.
            if (mSeconds <= 0) {
                return "00:00"
            } else {
                val hours = TimeUnit.SECONDS.toHours(mSeconds)
                mSeconds -= TimeUnit.HOURS.toSeconds(hours)
                val minutes = TimeUnit.SECONDS.toMinutes(mSeconds)
                mSeconds -= TimeUnit.MINUTES.toSeconds(minutes)

                return if (hours > 0) {
                    java.lang.String.format("%02d:%02d:%02d", hours, minutes, mSeconds)
                } else {
                    java.lang.String.format("%02d:%02d", minutes, mSeconds)
                }
            }
        }

        /**
         * Formats Price
         */
        fun priceFormat(price: String): String {
            // Non-numeric, decimal or out-of-range text formats as 0; "1234567" becomes
            // "1,234,567" with the default locale's grouping separator.
            val number = price.toLongOrNull() ?: 0
            val formatter = DecimalFormat("#,###")
            return formatter.format(number)
        }

        /**
         * Shows toast message
         */
        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).run { show() }
        }

        /**
         * Writes the picked image as a JPEG to target, scaled down until both sides fit in maxSide
         * and turned upright by its EXIF orientation. Runs blocking I/O; call it off the main
         * thread. Any failure throws; the caller removes a partly written target.
         */
        @Throws(IOException::class, IllegalArgumentException::class, IllegalStateException::class)
        fun saveImageAsJpeg(context: Context, uri: Uri, maxSide: Int, target: File) {
            val resolver = context.contentResolver
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Only fills bounds (the decode itself returns null); the size check below decides.
            (resolver.openInputStream(uri) ?: throw IOException("Image cannot be opened")).use { BitmapFactory.decodeStream(it, null, bounds) }
            // Rejects images whose size cannot be read and those above 100 million pixels; the
            // product is taken as Long so large sides cannot overflow Int.
            require(bounds.outWidth > 0 && bounds.outHeight > 0 && bounds.outWidth.toLong() * bounds.outHeight <= 100_000_000L) { "Invalid image" }
            val options = BitmapFactory.Options()
            // inSampleSize starts at 0, treated as 1, and doubles until both sides fit in maxSide.
            // Example with 2048: 5000x3000 gives 2500x1500 at 2, then 1250x750 at 4.
            while (bounds.outWidth / options.inSampleSize.coerceAtLeast(1) > maxSide ||
                bounds.outHeight / options.inSampleSize.coerceAtLeast(1) > maxSide) {
                options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2
            }
            val decoded = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: throw IllegalStateException("Image cannot be decoded")
            var oriented: Bitmap = decoded
            try {
                val matrix = Matrix()
                // Missing or unreadable EXIF data leaves the image as decoded.
                try {
                    resolver.openInputStream(uri)?.use { input ->
                        when (ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            // Standard EXIF orientation codes 2 to 8; 5 and 7 combine a rotation
                            // with a mirror.
                            2 -> matrix.setScale(-1f, 1f)
                            3 -> matrix.setRotate(180f)
                            4 -> matrix.setScale(1f, -1f)
                            5 -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
                            6 -> matrix.setRotate(90f)
                            7 -> { matrix.setRotate(270f); matrix.postScale(-1f, 1f) }
                            8 -> matrix.setRotate(270f)
                            else -> {}
                        }
                    }
                } catch (_: Exception) {
                }
                if (!matrix.isIdentity) oriented = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
                FileOutputStream(target).use { stream ->
                    check(oriented.compress(Bitmap.CompressFormat.JPEG, 90, stream)) { "Image cannot be encoded" }
                }
            } finally {
                // The rotated copy is recycled only when it is a separate bitmap, so the shared
                // bitmap is not recycled twice.
                if (oriented !== decoded) oriented.recycle()
                decoded.recycle()
            }
        }

        /**
         * Returns the content out of raw res folder
         */
        fun getRawContent(context: Context, rawId: Int): String {
            val inputStream = context.resources.openRawResource(rawId)
            val bufferedReader: BufferedReader?
            var content = ""
            bufferedReader = BufferedReader(InputStreamReader(inputStream))

            bufferedReader.readLines().forEach {
                // Each line, including the last, gets CRLF appended, whatever line endings the
                // resource had.
                content += "$it\r\n"
            }

            return content
        }

        /**
         * Returns the App's version name
         */
        fun getVersionName(context: Context): String? {
            return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).versionName
        }

        /**
         * Simple Insta Launcher
         */
        fun launchInsta(context: Context, username: String) {
            val uri = Uri.parse("http://instagram.com/_u/$username")
            val likeI = Intent(Intent.ACTION_VIEW, uri)

            val uri2 = Uri.parse("http://instagram.com/$username")
            val likeI2 = Intent(Intent.ACTION_VIEW, uri2)

            // The explicit component targets the Instagram app; if it is not installed, the
            // profile URL is opened by any handler instead, and a failure there is not caught.
            likeI.setComponent(ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"))
            try {
                context.startActivity(likeI)
            } catch (ex: ActivityNotFoundException) {
                context.startActivity(likeI2)
            }
        }

        /**
         * Simple Telegram Launcher
         */
        fun launchTelegram(context: Context, username: String) {
            val uri = Uri.parse("tg://resolve?domain=$username")
            val likeI = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(likeI)
            } catch (ex: ActivityNotFoundException) {
                // Without a tg handler, the error is only printed and the user sees nothing.
                ex.printStackTrace()
            }

        }

        /**
         * Limits text to specific length
         */
        fun truncateText(text: String, index: Int = 40): String {
            if (text.isEmpty()) return ""
            return if (text.length > index)
                // Keeps index - 1 characters plus "...", so a 45-character text with the default
                // 40 becomes 42 characters long.
                text.substring(0, index - 1) + "..."
            else
                text
        }

        // Logging is disabled in this build
        fun debugLog(tag: String, message: String) {
        }

        fun debugLog(tag: String, message: String, ex: Exception) {
        }

        /**
         * Retrieves the current FCM token for the device
         * This token is used to identify this specific device for push notifications
         */
        fun getCurrentFcmToken(context: Context, callback: (String?) -> Unit) {
            // The callback runs later, when the token task completes, with null on failure.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    callback(token)
                } else {
                    Log.e("FCM", "Failed to get FCM token", task.exception)
                    callback(null)
                }
            }
        }

        fun getCurrentTime(): String {
            val c = Calendar.getInstance()

            // get time properties from instance object
            val hourOfDay = c[Calendar.HOUR_OF_DAY]
            val minute = c[Calendar.MINUTE]

            // Fields are not zero-padded, so 9:05 comes out as "9:5".
            return "$hourOfDay:$minute"
        }

        /**
         * Based on time of device
         */
        fun getGreeting(): String {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)

            // The ranges cover hours 0 to 23, so else never applies; late night and evening share
            // the same greeting.
            return when {
                hour in 6..10 -> "صبح بخیر" // 6 AM to 10 AM
                hour in 11..13 -> "ظهر بخیر" // 11 AM to 1 PM
                hour in 14..17 -> "عصر بخیر" // 2 PM to 5 PM
                hour in 18..23 -> "شب بخیر" // 6 PM to 11 PM
                hour in 0..5 -> "شب بخیر" // 12 AM to 5 AM
                else -> ""
            }
        }
        /**
         * Subscribe user to a specific topic
         */
        fun subscribeToFcmTopic(topic: String) {
            // Returns before the subscription finishes; both outcomes are logged at error level.
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.e("FCM", "Successfully subscribed to topic: $topic")
                    } else {
                        Log.e("FCM", "Failed to subscribe to topic: $topic", task.exception)
                    }
                }
        }

        /**
         * Unsubscribe user from a specific topic
         */
        fun unsubscribeFromFcmTopic(topic: String) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.e("FCM", "Successfully unsubscribed from topic: $topic")
                    } else {
                        Log.e("FCM", "Failed to unsubscribe from topic: $topic", task.exception)
                    }
                }
        }


    }
}
