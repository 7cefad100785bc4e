package com.jallelor.cupist.station.teldero

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.jallelor.cupist.R
import app.base2.BaseActivity2
import com.jallelor.cupist.station.teldero.ui.TeldeRoFragment

/**
 * 내 프로필을 본 이용자 목록 화면.
 */
class TeldeRoActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_looked_activity)

        setupToolbar()
        setupStatusBar()
        // Runs after the toolbar and status bar are set up on the inflated layout.
        init()
    }

    override fun setupToolbar() {
        setTitle(R.string.station_teldero_title)
    }

    override fun setupStatusBar() {
        window.statusBarColor = Color.WHITE
    }

    /** Puts the list of profile viewers into the content host, once per task of the screen. */
    override fun init() {
        if (supportFragmentManager.findFragmentById(R.id.profile_looked_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.profile_looked_container, TeldeRoFragment()).commit()
        }
    }

    /** Nothing on this screen depends on a purchase. */
    override fun onPurchaseCompleted() {}

    companion object {
        /**
         * With newTaskFlag true, the screen opens as the only activity of a fresh task.
         */
        fun createIntent(context: Context, newTaskFlag: Boolean): Intent {
            val intent = Intent(context, TeldeRoActivity::class.java)
            // 새 태스크로 시작하면서 기존 태스크를 비운다.
            if (newTaskFlag) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            return intent
        }
    }

    /**
     * Views keyed by id, built once per activity instance.
     */
    private val viewCache = mutableMapOf<Int, View>()
}
