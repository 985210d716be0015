/*
 * Produces smooth, seeded three-dimensional gradient noise. A shuffled table of 0..255 hashes the
 * lattice cell around a point, and noise blends the gradients of its eight corners along a
 * smoothing curve. The result is shifted into roughly 0..1, and the same seed gives the same table
 * and so the same field.
 */
package ir.fenlaro.bardari.views

import kotlin.random.Random

class SimplePerlinNoise(seed: Int) {
    /**
     * The 256 shuffled values are stored twice, so lookups such as permutation[X + 1] + Y + 1,
     * which reach 511 at most, stay in bounds.
     */
    private val permutation = IntArray(512)

    init {
        val p = IntArray(256) { it }
        p.shuffle(Random(seed))
        for (i in 0 until 512) {
            permutation[i] = p[i % 256]
        }
    }

    fun noise(x: Double, y: Double, z: Double): Double {
        // Lattice coordinates wrap every 256 units, so the field repeats with that period along
        // each axis.
        val X = Math.floor(x).toInt() and 255
        val Y = Math.floor(y).toInt() and 255
        val Z = Math.floor(z).toInt() and 255

        // Fractional offset within the cell, correct for negatives too: -0.25 gives 0.75.
        val xf = x - Math.floor(x)
        val yf = y - Math.floor(y)
        val zf = z - Math.floor(z)

        val u = fade(xf)
        val v = fade(yf)
        val w = fade(zf)

        val aaa = permutation[permutation[permutation[X] + Y] + Z]
        val aba = permutation[permutation[permutation[X] + Y + 1] + Z]
        val aab = permutation[permutation[permutation[X] + Y] + Z + 1]
        val abb = permutation[permutation[permutation[X] + Y + 1] + Z + 1]
        val baa = permutation[permutation[permutation[X + 1] + Y] + Z]
        val bba = permutation[permutation[permutation[X + 1] + Y + 1] + Z]
        val bab = permutation[permutation[permutation[X + 1] + Y] + Z + 1]
        val bbb = permutation[permutation[permutation[X + 1] + Y + 1] + Z + 1]

        var x1 = lerp(grad(aaa, xf, yf, zf), grad(baa, xf - 1, yf, zf), u)
        var x2 = lerp(grad(aba, xf, yf - 1, zf), grad(bba, xf - 1, yf - 1, zf), u)
        val y1 = lerp(x1, x2, v)

        x1 = lerp(grad(aab, xf, yf, zf - 1), grad(bab, xf - 1, yf, zf - 1), u)
        x2 = lerp(grad(abb, xf, yf - 1, zf - 1), grad(bbb, xf - 1, yf - 1, zf - 1), u)
        val y2 = lerp(x1, x2, v)

        // Maps the blended value from about -1..1 to about 0..1, so 0 becomes 0.5.
        return (lerp(y1, y2, w) + 1) / 2
    }

    /**
     * Computes 6t^5 - 15t^4 + 10t^3, which goes from 0 to 1 with flat slopes at both ends, so cell
     * edges do not show.
     */
    private fun fade(t: Double): Double = t * t * t * (t * (t * 6 - 15) + 10)
    private fun grad(hash: Int, x: Double, y: Double, z: Double): Double {
        // The low four bits of the hash pick two of the offsets and their signs, giving a dot
        // product with a gradient whose components are 0 or ±1.
        val h = hash and 15
        var u = if (h < 8) x else y
        var v = if (h < 4) y else if (h == 12 || h == 14) x else z
        return (if ((h and 1) == 0) u else -u) + (if ((h and 2) == 0) v else -v)
    }

    private fun lerp(a: Double, b: Double, x: Double): Double = a + x * (b - a)
}
