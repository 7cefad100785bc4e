package com.jallelor.cupist.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o.nW;

/**
 * Broadcast receiver for incoming SMS messages
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Find the verification code from the SMS message.
     * @param context Context of the receiver
     * @param intent The intent containing the SMS message
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the SMS_RECEIVED broadcast is handled; any other action falls through silently.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            StringBuilder contentSb = new StringBuilder();
            // get the SMS message passed in
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs=null;
            if (bundle != null) {
                // Each entry of "pdus" is one raw PDU; a long SMS arrives split across several, so
                // all of them are decoded.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i=0; i<msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // Bodies are joined in PDU order so a code split across parts is rebuilt before
                // matching.
                for(SmsMessage msg: msgs){
                    contentSb.append(msg.getMessageBody());
                }
                String smsBody = contentSb.toString();

                // 4자리 verification code 
                Pattern pattern = Pattern.compile("\\d{4}");
                Matcher matcher = pattern.matcher(smsBody);
                String authenticationCode = null;
                // Only the first run of four digits is taken; for "1234 5678" the result is
                // "1234", and a body with no such run passes nothing on.
                if (matcher.find()) {
                    authenticationCode = matcher.group(0);  // get the matched sets
                }

                // pass the verification code on
                if(authenticationCode != null){
                    // Reached only when a code was found.
                    nW.ॱ(authenticationCode);
                }
            }
        }
    }
}
