/*
 * Null guards that unwrap an array of nullables only when every element is non-null, and otherwise
 * run the fallback closure.
 */
package dk.telnerex.extensions

inline fun <reified T : Any> guard(elements: Array<T?>, closure: () -> Nothing): List<T> {
    return if (elements.all { it != null }) {
        elements.filterNotNull()
    } else {
        // The closure returns Nothing, so it must throw or return from the caller.
        closure()
    }
}

inline fun <reified T : Any> guard(element: T?, closure: () -> Nothing): T {
    return element ?: closure()
}

inline fun <reified T : Any> ifLet(elements: Array<T?>, closure: (List<T>) -> Unit) {
    if (elements.all { it != null }) {
        closure(elements.filterNotNull())
    }
}
