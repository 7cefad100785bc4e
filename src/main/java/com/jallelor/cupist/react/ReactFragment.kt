/*
 * Hosts the React Native app registered as glam-app inside a fragment and passes the navigation
 * arguments as launch options. A ReactDelegate built in onCreate supplies the root view in
 * onCreateView and receives the host pause, resume and destroy events. For that reason onCreate
 * must run before any other use of reactDelegate. Back presses go to React while the fragment's
 * view exists.
 */
package com.jallelor.cupist.react

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import com.facebook.react.ReactApplication
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import navargs.ModuleProvider

open class ReactFragment : Fragment() {

    /**
     * Enabled from the start; it is registered with viewLifecycleOwner in onCreateView, so it is
     * removed when the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            reactDelegate.onBackPressed()
        }
    }

    lateinit var reactDelegate: ReactDelegate

    private val views = mutableMapOf<Int, View>()

    /**
     * Null when the fragment is detached or when the application does not implement
     * ReactApplication.
     */
    val reactNativeHost: ReactNativeHost?
        get() = (activity?.application as? ReactApplication)?.reactNativeHost

    /**
     * Resolved on first access, which happens in onCreate; a fragment with no arguments throws
     * IllegalStateException at that point.
     */
    private val args: ModuleProvider by NavArgsLazy(ModuleProvider::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reactDelegate = ReactDelegate(activity, reactNativeHost, "glam-app", args.toBundle())
        reactDelegate.loadApp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        return reactDelegate.reactRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        reactDelegate.onHostDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }

    override fun onPause() {
        super.onPause()
        reactDelegate.onHostPause()
    }

    override fun onResume() {
        super.onResume()
        reactDelegate.onHostResume()
    }
}
