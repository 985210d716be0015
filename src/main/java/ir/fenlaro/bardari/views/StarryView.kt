/*
 * Draws a field of twinkling white dots that fall down the view and wrap back to the top.
 * onSizeChanged builds the star list for the current size. While attached, a self-reposting
 * runnable moves and fades every star about every 30 ms and requests a redraw. onDraw only paints
 * the stars' current state.
 */
package ir.fenlaro.bardari.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

class StarryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    // لیست ستاره‌ها
    private val stars = mutableListOf<Star>()
    /**
     * Shared by every star; onDraw resets its alpha before each circle.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // تنظیمات ظاهر
    private val numStars = 70      // تعداد ستاره‌ها
    private val starMinSize = 2f   // حداقل اندازه ستاره
    private val starMaxSize = 5f   // حداکثر اندازه ستاره

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the update loop. The runnable keeps reposting itself until it is removed on
        // detach.
        post(updateRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateRunnable)
    }

    /**
     * Each run advances every star one step, then schedules itself again 30 ms later, so motion
     * speed is in pixels per tick rather than per second.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateStars()
            invalidate()
            postDelayed(this, 30)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilding from scratch keeps the count at numStars and spreads the stars over the new
        // size instead of the old one.
        stars.clear()
        repeat(numStars) {
            // The radius falls in 2 up to just under 5, and alpha in 100 to 254 because nextInt
            // excludes the upper bound.
            stars.add(
                Star(
                    x = Random.nextFloat() * w,
                    y = Random.nextFloat() * h,
                    radius = starMinSize + Random.nextFloat() * (starMaxSize - starMinSize),
                    alpha = Random.nextInt(100, 255),
                    speedY = 0.3f + Random.nextFloat() * 2 // از 0.3 تا 2.3
                )
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // رسم ستاره‌ها
        for (star in stars) {
            paint.alpha = star.alpha
            canvas.drawCircle(star.x, star.y, star.radius, paint)
        }
    }

    private fun updateStars() {
        for (star in stars) {
            star.y += star.speedY
            star.alpha += star.alphaChange

            // اگر ستاره خیلی کمرنگ شد یا زیاد روشن شد → برگرد
            if (star.alpha <= 80 || star.alpha >= 255) {
                star.alphaChange = -star.alphaChange
            }

            // اگر رفت پایین صفحه، برگرده بالا
            if (star.y > height) {
                star.y = 0f
                star.x = Random.nextFloat() * width
            }
        }
    }

    data class Star(
        var x: Float,
        var y: Float,
        var radius: Float,
        var alpha: Int,
        var speedY: Float,                // فقط Y حرکت می‌کند
        var alphaChange: Int = Random.nextInt(-5, 5) // تغییر کمرنگ/پررنگ شدن
    )
}
