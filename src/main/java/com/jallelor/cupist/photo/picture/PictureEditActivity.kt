/*
 * Hosts a navigation graph in an activity whose whole content is the nav host's container. The
 * binding root takes the container id so the fragment transaction can replace into it. The intent
 * extras become the graph's start arguments.
 */
package com.jallelor.cupist.photo.picture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.base2.BaseActivity
import app.databinding.PictureEditActivityBinding
import com.jallelor.cupist.R

/**
 * Picking and editing the profile photos: hosts the picture graph (picture_browser: the photo
 * slots of PictureSelectFragment, then PictureEditorFragment for one photo).
 */
class PictureEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PictureEditActivityBinding.inflate(layoutInflater)
        binding.root.id = R.id.pictureNavHostFragment
        setContentView(binding.root)

        // A restored activity gets its NavHostFragment back, with the graph and back stack it saved.
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.navigation.picture_browser, intent?.extras)
            // Set as the primary navigation fragment, so a system back press pops the graph's back
            // stack before it finishes the activity.
            supportFragmentManager.beginTransaction()
                .replace(R.id.pictureNavHostFragment, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?): Intent = Intent(context, PictureEditActivity::class.java)

        /**
         * Returns the same Intent as createIntent.
         */
        @JvmStatic
        fun create(context: Context?): Intent = createIntent(context)
    }
}
