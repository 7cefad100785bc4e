package app.di.factory4;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.gms.ads.AdLoader;
import com.jallelor.cupist.advertisement.data.response.AdvertisementSettingResponse;

/**
 * What an ad placement needs from the ad service (ApiClient.createRepository builds it from the context and the ad
 * settings API): a Mobile Ads loader builder for one of the app's ad unit ids, and the server's ad setting for one
 * placement key. Written from its callers (AppealAdvertisementRepository).
 */
public interface AdConfigurations {

    /** A loader builder for the ad unit whose id is the string resource {@code adUnitIdRes}. */
    AdLoader.Builder newLoaderBuilder(@StringRes int adUnitIdRes);

    /** The ad setting of placement {@code key} (e.g. "appeal_ad"), or null when it could not be had. Blocking. */
    @Nullable
    AdvertisementSettingResponse getAdSettingResponse(String key);
}
