/*
 * Draws a bitmap stretched over the view and cut to a wobbly circle whose edge is bent by Perlin
 * noise and slowly swells and shrinks. Each onDraw draws the bitmap into an offscreen layer,
 * builds the noisy outline, and masks the layer with it using DST_IN. It then advances the noise
 * offset and breathing phase and calls invalidate, so the view redraws continuously.
 */
package ir.fenlaro.bardari.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.createBitmap
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.providers.PrefManager
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class WaveImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 🖼️ Bitmap اصلی
    private val imageBitmap =
        if (PrefManager(context).accountVIP)
            /**
             * Chosen once when the view is built. A later change to accountVIP does not affect an
             * existing view.
             */
            BitmapFactory.decodeResource(resources, R.drawable.embryo_light)
        else
            BitmapFactory.decodeResource(resources, R.drawable.embryo_light_locked)

    // مقادیر امواج
    private var baseWaveAmplitude = 14f
    /**
     * Multiplying the angle makes the noise input repeat every 120 degrees, so the edge shape
     * repeats three times around the circle.
     */
    private var waveCount = 3
    /**
     * Added to both noise coordinates, so growing it slides the sample loop diagonally through the
     * noise field and the outline morphs over time.
     */
    private var waveShift = 0.1f

    // مقدار تغییر فاز
    private val waveSpeed = 0.02f
    /**
     * Feeds sin, so the amplitude factor swings between 0.8 and 1.2, making the edge range 11.2 to
     * 16.8 px.
     */
    private var breathingPhase = 0.5f
    private val breathingSpeed = 0.01f

    // Paint برای mask
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Keeps layer pixels only where the mask is opaque.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    // نویز مسیر دایره
    private val perlin = SimplePerlinNoise(Random.nextInt())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Skipping zero size also avoids creating a zero-sized mask bitmap.
        if (width == 0 || height == 0) run { return }

        val cx = width / 2f
        val cy = height / 2f
        // Based on width only, so in a tall view the circle fits the width.
        val radius = width / 2f

        @Suppress("UnnecessaryVariable")
        val breathingOffset = 1f + 0.2f * kotlin.math.sin(breathingPhase)
        val amplitude = baseWaveAmplitude * breathingOffset

        // ایجاد Offscreen canvas برای مسیر + Bitmap
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        // رسم Bitmap اصلی
        val dest = Rect(0, 0, width, height) // مقصد دقیق بر اندازه View
        canvas.drawBitmap(imageBitmap, null, dest, paint)

        // ساختن مسیر موج‌دار برای mask
        val path = Path()
        // The range includes both 0 and 360 degrees, so the last of the 361 points lands on the
        // first.
        for (angle in 0..360) {
            val rad = Math.toRadians(angle.toDouble())
            val n1 = perlin.noise(cos(waveCount * rad) + waveShift, sin(waveCount * rad) + waveShift, 0.0).toFloat()
            // For example, radius 100, amplitude 14 and n1 0.75 give 100 + 0.5 * 14 = 107; n1 0.5
            // leaves the radius unchanged.
            val r = radius + (2f * n1 - 1f) * amplitude
            val px = cx + r * cos(rad)
            val py = cy + r * sin(rad)

            if (angle == 0) run { path.moveTo(px.toFloat(), py.toFloat()) } else run { path.lineTo(
                px.toFloat(),
                py.toFloat()
            ) }
        }
        path.close()

        // رسم Mask (dest-in → فقط داخل دایره Bitmap نمایش داده شود)
        val maskBitmap = createBitmap(width, height)
        val maskCanvas = Canvas(maskBitmap)
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        maskCanvas.drawPath(path, p)
        canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint)

        // restore canvas
        canvas.restoreToCount(saveCount)

        // آپدیت فاز
        waveShift += waveSpeed
        breathingPhase += breathingSpeed
        // Requesting a redraw from inside onDraw keeps the animation running while the view is
        // shown.
        invalidate()
    }
}
