/*
 * Adds a non-null assertion helper and a short runtime class-name property.
 */
package dk.telnerex.extensions

fun <T> T?.forceUnwrap(): T {
    return this!!
}

val Any.typeName: String get() {
    return this::class.java
            .toString()
            .split(".")
            .last()
}
