/*
 * Enum of the eight profile attribute kinds a chip can display.
 */
package profile.chip

enum class ProfileChipType {
    School, Education, BodyType, Character, Height, Drinking, Smoking, Religion
}
