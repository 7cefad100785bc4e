/*
 * Static factories for the my-page screen's UI parts: a pager snap helper, a snap listener, the
 * inflated data binding and the unfilled-info adapter. The snap listener reads the adapter's list
 * on every snap, so the adapter must be built before the listener, and the listener should receive
 * the same snap helper instance the screen uses.
 */
package app.di.factory

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.PagerSnapHelper
import app.common.util.ImageLoader
import app.databinding.ProfileCollapsingBinding
import app.profile.unfilled.ProfileOnBoardingViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.mypage.data.UnfilledInfo
import mypage.MyPageFragment
import scroll.PageScrollListener

abstract class MyPageModule {

    companion object MyPageFactory {

        @JvmStatic
        fun createSnapHelper(): PagerSnapHelper {
            return PagerSnapHelper()
        }

        @JvmStatic
        fun createSnapListener(
            profileOnBoardingViewModel: ProfileOnBoardingViewModel,
            snapHelper: PagerSnapHelper,
            adapter: UnfilledInfoAdapter
        ): PageScrollListener {
            return object : PageScrollListener(snapHelper, false) {

                /**
                 * The last snapped entry. It stays null until the first snap and becomes null
                 * again when the position is outside the list.
                 */
                private var selectedInfo: UnfilledInfo? = null

                override fun onPageSnapped(position: Int) {
                    // getOrNull turns an out-of-range position into null rather than throwing,
                    // e.g. position 5 on a 3-item list.
                    val nextInfo = adapter.getData().getOrNull(position)
                    if (nextInfo != selectedInfo) {
                        selectedInfo = nextInfo
                    }
                }
            }
        }

        @JvmStatic
        fun createBinding(
            fragment: MyPageFragment,
            myPageViewModel: MyPageViewModel,
            onBoardingViewModel: ProfileOnBoardingViewModel,
            imageLoader: ImageLoader
        ): ProfileCollapsingBinding {
            // The binding is inflated with a null parent and attach set to false, so the caller
            // must add the root view. Setting lifecycleOwner to the fragment lets LiveData-backed
            // bindings refresh with the fragment's lifecycle.
            return DataBindingUtil.inflate<ProfileCollapsingBinding>(
                fragment.layoutInflater, R.layout.my_page_fragment, null, false
            ).apply {
                setViewModel(myPageViewModel)
                setListViewModel(onBoardingViewModel)
                setSettingsViewModel(imageLoader)
                lifecycleOwner = fragment
            }
        }

        @JvmStatic
        fun createAdapter(
            profileOnBoardingViewModel: ProfileOnBoardingViewModel,
            myPageViewModel: MyPageViewModel
        ): UnfilledInfoAdapter {
            return UnfilledInfoAdapter(profileOnBoardingViewModel, myPageViewModel)
        }
    }
}
