/*
 * A named group of photo items; equality and hashing use only id and name, so folders holding
 * different photos still compare equal, and toString gives the name alone.
 */
package glam.photo

class GlamPhotoFolder internal constructor(
    val id: String?,
    val name: String,
    val photos: MutableList<GlamPhotoItem> = mutableListOf(),
) {
    override fun equals(other: Any?): Boolean {
        // Check 1: Reference
        if (this === other) return true

        // Check 2: Same class
        if (javaClass != other?.javaClass) return false

        // Check 3: Property to property comparision
        other as GlamPhotoFolder
        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id adds 0, so a folder with no id hashes by name alone.
        return 31 * (id?.hashCode() ?: 0) + this.name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
