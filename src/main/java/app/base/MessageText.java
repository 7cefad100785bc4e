/*
 * Text plus integer flags, built either from a CharSequence or from a string resource id; flags
 * start at 0 in both cases.
 */
package app.base;

import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;

public class MessageText {
    public CharSequence text;
    public int flags;

    public MessageText(CharSequence text) {
        this.text = text;
        this.flags = 0;
    }
    /**
     * Reads the static GlamApp.appResources; while that is still null the text becomes empty
     * instead of throwing.
     */
    public MessageText(int str_res) {
        Resources appResources = GlamApp.appResources;
        if(appResources != null) {
            this.text = appResources.getString(str_res);
        } else{
            this.text = "";
        }
        this.flags = 0;
    }
}
