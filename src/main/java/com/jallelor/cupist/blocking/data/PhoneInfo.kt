/*
 * Pairs a name with a parsed phone number and a selection flag.
 */
package com.jallelor.cupist.blocking.data

import com.google.i18n.phonenumbers.Phonenumber

data class PhoneInfo(
        val name: String,
        val phoneNumber: Phonenumber.PhoneNumber) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it;
     * each instance starts out selected.
     */
    var selected = true
}
