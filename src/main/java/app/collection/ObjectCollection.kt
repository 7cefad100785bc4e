/*
 * Declares an abstract base type that is a read-only Kotlin Collection of Any elements.
 */
package app.collection

abstract class ObjectCollection: Collection<Any>
