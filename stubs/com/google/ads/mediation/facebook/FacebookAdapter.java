/*
 * Stand-in for com.google.ads.mediation.facebook.FacebookAdapter, the Google Mobile Ads mediation adapter for the
 * Facebook Audience Network (served only from Google's own repository). The feed's ad binder compares an ad's
 * mediation adapter class name with this class's name; no ad is mediated here.
 */
package com.google.ads.mediation.facebook;

/**
 * This class has none of the real adapter's members.
 */
public class FacebookAdapter {
}
