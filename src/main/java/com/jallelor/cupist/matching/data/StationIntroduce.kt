/*
 * Copies a Station's display fields one by one onto an Introduce through the introduce builder,
 * with a category prefix on the id.
 */
package com.jallelor.cupist.matching.data

import com.jallelor.cupist.station.data.Station

/**
 * A station item as the profile card's Introduce, in the way User.convert builds one: the id is
 * the list's category plus the user id, so the same user under two lists gets two ids.
 */
fun convert(station: Station, categoryType: String): Introduce = introduce {
    // Example: categoryType "like" and safeId "42" give "like_42".
    id = "${categoryType}_${station.safeId}"
    name = station.safeNickname
    userId = station.safeId
    age = station.ageValue
    gender = station.safeGender
    lat = station.latValue
    lon = station.lonValue
    message = station.safeMessage
    company = station.safeCompany
    job = station.safeJob
    address = station.safeAddress
    height = station.heightValue
    distance = station.distanceValue
    school = station.school
    // Null pictures give an empty list; the paths are copied into a new ArrayList.
    images = ArrayList(station._pictures.orEmpty().map { it.safePath })
    selroVia = station.liked
    // Stays null when the station carries no like.
    receivedLikePath = station._like?.pathOrEmpty
}
