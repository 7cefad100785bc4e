/*
 * Shows a report dialog over a window with a transparent status bar. onCreate styles the window,
 * inflates the data binding tied to ReportDialogViewModel, then calls init. init reads the report
 * target from the intent extras and shows a ReportDialogFragment with those values. The launching
 * intent comes from createIntent, with a Bundle whose keys match the ones init reads.
 */
package com.jallelor.cupist.report.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.base2.BaseActivity
import com.jallelor.cupist.report.data.ReportPath
import app.databinding.ReportDialogActivityBinding
import report.ReportViewModelFactoryProvider
import app.di.report.ReportDialogFragment
import app.di.report.ReportDialogViewModel

class ReportDialogActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, args: Bundle): Intent {
            return Intent(context, ReportDialogActivity::class.java).apply {
                putExtras(args)
            }
        }
    }

    /**
     * Must be assigned before viewModel is first read, which happens while the binding is set up
     * in onCreate; otherwise the lateinit access throws.
     */
    lateinit var viewModelFactory: ReportViewModelFactoryProvider.ReportViewModelFactory
    lateinit var binding: ReportDialogActivityBinding
    val viewModel: ReportDialogViewModel by viewModels { viewModelFactory }

    override fun init() {
        super.init()

        // Without extras no fragment is shown. userId and name fall back to an empty string,
        // gender and image stay nullable, and path is null when it is absent or is not a
        // ReportPath.
        intent.extras?.run {
            val userId = getString("userId") ?: ""
            val name = getString("name") ?: ""
            val gender = getString("gender")
            val image = getString("image")
            val path = getSerializable("path") as? ReportPath

            ReportDialogFragment().run {
                updateSource(userId, name, gender, image, path)
                show(supportFragmentManager, "ReportDialogFragment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // From API 23 the light status bar flag is added as well, so status bar icons draw
            // dark; older versions get only the layout flags.
            decorView.systemUiVisibility = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        binding = ReportDialogActivityBinding.inflate(layoutInflater).apply {
            viewModel = this@ReportDialogActivity.viewModel
            lifecycleOwner = this@ReportDialogActivity
        }
        setContentView(binding.root)

        bindViews()

        createLoadingTimer()

        // Runs last so the binding and view model exist before the fragment is shown.
        init()
    }
}
