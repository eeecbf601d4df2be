/*
 * Names a log tag; Logger prefixes tagged messages with it.
 */
package app.logging

interface LogTag {
    val name: String
}
