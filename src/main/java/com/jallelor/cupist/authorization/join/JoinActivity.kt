/*
 * Hosts the join steps in a NavHostFragment built in code, and can start the join_browser graph on
 * a later step. createIntent puts the stage into the intent. onCreate reads it back and maps it to
 * a start destination, but only on a first creation.
 */
package com.jallelor.cupist.authorization.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import app.base2.BaseActivity
import app.databinding.JoinActivityBinding
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.StageType

/**
 * The short join flow (birthday, gender, nickname, pictures), opened on the step of the join stage
 * the gateway names.
 */
class JoinActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = JoinActivityBinding.inflate(layoutInflater)
        // The root view gets the container id so that the replace below can put the
        // NavHostFragment into it.
        binding.root.id = R.id.joinNavHostFragment
        setContentView(binding.root)

        // A restored activity gets its NavHostFragment back, with the graph and back stack it saved.
        if (savedInstanceState == null) {
            val navHost = NavHostFragment()
            // commitNow runs the transaction synchronously, so the fragment's navController is
            // ready on the next line.
            supportFragmentManager.beginTransaction()
                .replace(R.id.joinNavHostFragment, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commitNow()
            val navController = navHost.navController
            val graph = navController.navInflater.inflate(R.navigation.join_browser)
            @Suppress("DEPRECATION")
            startDestination(intent?.getParcelableExtra<Parcelable>(KEY_STAGE) as StageType?)?.let { graph.startDestination = it }
            navController.graph = graph
        }
    }

    /** The step of a join stage; null keeps the graph's first step (the birthday). */
    private fun startDestination(stage: StageType?): Int? = when (stage) {
        StageType.GENDER -> R.id.joinGenderFragment
        StageType.NICKNAME -> R.id.joinNicknameFragment
        StageType.PICTURE -> R.id.brabeRoSelectFragment
        else -> null
    }

    companion object {
        const val KEY_STAGE = "KEY_STAGE"

        @JvmStatic
        fun createIntent(context: Context, stage: StageType?, newTask: Boolean): Intent =
            Intent(context, JoinActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK makes the join the only activity in a fresh
                // task.
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The cast requires StageType values to be Parcelable; a null stage is read back
                // as null, so the join starts on the birthday.
                putExtra(KEY_STAGE, stage as Parcelable?)
            }
    }
}
