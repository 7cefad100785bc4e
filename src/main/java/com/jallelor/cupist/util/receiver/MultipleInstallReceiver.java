package com.jallelor.cupist.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.igaworks.IgawReceiver;

/**
 * This is broadcast receiver for multiple referrer
 */
public class MultipleInstallReceiver extends BroadcastReceiver {
    /**
     * Both referrer receivers get the same intent, so one install broadcast feeds both trackers.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Receiver for IGAWorks
        new IgawReceiver().onReceive(context, intent);
        // Receiver for Google Analytics
        new CampaignTrackingReceiver().onReceive(context, intent);

    }
}
