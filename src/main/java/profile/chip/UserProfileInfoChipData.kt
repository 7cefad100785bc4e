/*
 * Pairs a chip type with the text value the chip displays.
 */
package profile.chip

data class UserProfileInfoChipData(val type: ProfileChipType, val data: String)
