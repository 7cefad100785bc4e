/*
 * Hosts the registration flow inside a NavHostFragment. createIntent builds the launching intent
 * with a start-with marker. onCreate sets the theme and layout, then initNavigation inflates the
 * register_browser graph, switches its start to the terms screen when asked, and passes the intent
 * extras to the start destination.
 */
package com.jallelor.cupist.register

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment


import com.jallelor.cupist.R

import app.base2.BaseActivity

class RegisterActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean, startWith: String): Intent {
            val i = Intent(context, RegisterActivity::class.java)

            if (newTask) {
                // Android requires this flag when the activity is started from a context that is
                // not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The value is stored under key "KEY_REGISTER_STARTWITH", which initNavigation reads
            // to choose the start destination.
            i.putExtra("KEY_REGISTER_STARTWITH", startWith)
            return i
        }
    }

    /**
     * Lazy, so findNavController first runs after setContentView has created the navHostFragment
     * view.
     */
    private val navController by lazy {
        findNavController(R.id.navHostFragment)
    }

    lateinit var navGraph: NavGraph

    private fun initNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // navGraph is assigned only here, so reading it before initNavigation throws.
        navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.register_browser)

        // The graph is attached only inside this block. createIntent always adds an extra, so
        // intents built by it always reach this point.
        intent?.extras?.let {
            if(it.getString("KEY_REGISTER_STARTWITH", "")
                == "KEY_TERMS") {
                // For example, "KEY_TERMS" starts the flow at registerTermsFragment, while any
                // other value or a missing value keeps the graph's own start.
                navGraph.setStartDestination(R.id.registerTermsFragment)
            }
            navController.graph = navGraph
            // The intent extras become the start destination's arguments
            navController.setGraph(navController.graph, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the layout inflates with it.
        setTheme(R.style.BaseThemeBlack)
        setContentView(R.layout.register_activity)

        // Must follow setContentView, because the NavHostFragment exists only once the layout has
        // been inflated.
        initNavigation()

        initViews()
        initObservers()
        init()
    }
}
