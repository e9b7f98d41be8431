/*
 * Returns its argument unchanged; @JvmStatic lets Java code call it as a static method.
 */
package us.zoom.proguard

/** Makes a `when` used as a statement an expression, so the compiler requires every case of its subject. */
object ResultHelper {
    @JvmStatic
    fun <T> exhaustive(value: T): T = value
}
