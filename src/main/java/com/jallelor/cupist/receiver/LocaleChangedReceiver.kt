/*
 * Asks UserRepository to update the user's language for every broadcast it receives, without
 * inspecting the intent's action.
 */
package com.jallelor.cupist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jallelor.cupist.data.source.user.UserRepository

class LocaleChangedReceiver : BroadcastReceiver() {

    companion object {
        private val TAG = LocaleChangedReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        UserRepository.getInstance().editLanguage()
    }
}
