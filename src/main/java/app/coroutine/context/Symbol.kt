/*
 * Symbol("DONE") prints as <DONE>, and two instances with one name stay unequal.
 */
package app.coroutine.context

/** A named marker value, compared by identity; the name shows in toString. */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
