package us.zoom.proguard

/**
 * Makes a `when` used as a statement an expression, so the compiler requires every case of its subject.
 */
val <T> T.exhaustive: T
    get() = this
