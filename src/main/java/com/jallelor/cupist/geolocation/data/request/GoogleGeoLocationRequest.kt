/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.jallelor.cupist.geolocation.data.request

class GoogleGeoLocationRequest
