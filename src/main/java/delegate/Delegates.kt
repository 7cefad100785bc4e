/*
 * Declares the Delegates singleton object, which has no members.
 */
package delegate

object Delegates {
}
