/*
 * Tests a nullable Boolean; null makes both isTrue and isFalse return false.
 */
package app.util3

fun isFalse(b: Boolean?): Boolean {

    return b == false
}

fun isTrue(b: Boolean?): Boolean {

    return b == true
}
