/*
 * Converts a JsonEventBanner into plain fields plus a nested ObjEventBannerDetail. Nulls in the
 * source are replaced first, so every string field and the nested detail are non-null afterwards.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonEventBanner;
import com.jallelor.cupist.network.json.jallelor.JsonEventBannerDetail;

public class ObjEventBanner extends ObjJallelor {

    /* BEGIN variable */
    public int id;
    public int event_banner_id;

    public String lang;

    public String banner_image;
    public String webpage;
    public String title;
    public ObjEventBannerDetail event_banner;
    /* END variable */


    public ObjEventBanner() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonEventBanner jeb = (JsonEventBanner) objJson;

        if (jeb.lang == null) {
            // The language defaults to "KR" rather than an empty string.
            jeb.lang = "KR";
        }

        if (jeb.banner_image == null) {
            jeb.banner_image = "";
        }

        if (jeb.webpage == null) {
            jeb.webpage = "";
        }

        if (jeb.title == null) {
            jeb.title = "";
        }

        if (jeb.event_banner == null) {
            // An empty JsonEventBannerDetail stands in for a missing one. Its parse then gives the
            // type an empty code and sets is_progress to false.
            jeb.event_banner = new JsonEventBannerDetail();
        }

        id = jeb.id;
        event_banner_id = jeb.event_banner_id;
        lang = jeb.lang;
        banner_image = jeb.banner_image;
        webpage = jeb.webpage;
        title = jeb.title;

        event_banner = new ObjEventBannerDetail();
        event_banner.parseObj(jeb.event_banner);

    }
}
