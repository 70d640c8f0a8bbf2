/*
 * Times a block with System.nanoTime and reports elapsed milliseconds; measure also returns the
 * block's result.
 */
package benchmark

object Benchmark {
    @JvmStatic
    inline fun <T> measure(code: () -> T): Pair<T, Double> {
        val startNanos = System.nanoTime()
        val result = code()
        // Dividing by a Double keeps the fraction: 2,500,000 ns gives 2.5.
        val durationMillis = (System.nanoTime() - startNanos) / 1_000_000.0
        return result to durationMillis
    }

    @JvmStatic
    inline fun measureMillis(code: () -> Unit): Double {
        val startNanos = System.nanoTime()
        code()
        return (System.nanoTime() - startNanos) / 1_000_000.0
    }
}
