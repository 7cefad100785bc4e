/*
 * Holds a single Int title value for a store list row.
 */
package reward

class TitleItem(val title: Int)
