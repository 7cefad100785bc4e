/*
 * Static factories that build the FAQ screen's adapter, data binding and layout manager from a
 * fragment, a FaqStore and an image loader. The adapter wraps the store's faqList and is tied to
 * the fragment's lifecycle. The binding gets the store and the loader as its variables.
 */
package faq

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util.ImageLoader
import com.jallelor.cupist.R
import app.databinding.ListScreenBinding
import com.jallelor.cupist.help.faq.FaqFragment

abstract class FaqModule {

    companion object {

        @JvmStatic
        fun createAdapter(fragment: FaqFragment, viewModel: FaqStore, imageLoader: ImageLoader): FaqAdapter {
            return FaqAdapter(viewModel.faqList, viewModel, imageLoader).apply {
                // Stable ids let RecyclerView match rows across list resets through
                // FaqAdapter.getItemId.
                setHasStableIds(true)
                observeLifecycle(fragment)
            }
        }

        @JvmStatic
        fun createBinding(fragment: FaqFragment, viewModel: FaqStore, imageLoader: ImageLoader): ListScreenBinding {
            // Inflated with a null parent and no attachment, so the root view is not added to any
            // container here.
            val binding: ListScreenBinding = DataBindingUtil.inflate(fragment.layoutInflater, R.layout.faq_fragment, null, false)
            binding.setLoadingViewModel(viewModel)
            binding.setHeaderViewModel(imageLoader)
            // Setting the lifecycle owner lets the layout's LiveData expressions update while the
            // fragment is active.
            binding.setLifecycleOwner(fragment)
            return binding
        }

        @JvmStatic
        fun createLayoutManager(context: Context): LinearLayoutManager {
            return LinearLayoutManager(context)
        }
    }
}
