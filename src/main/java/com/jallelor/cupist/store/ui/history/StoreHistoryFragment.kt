/*
 * Shows the store history list in a RecyclerView backed by a StoreHistoryViewModel that the
 * injected factory creates. onCreateView inflates the binding, copies the navigation mode into the
 * view model, builds the adapter and starts observing events. onViewCreated then wires the views
 * and starts the first load. viewModelFactory must be set before viewModel is first read, because
 * the lazy delegate calls the factory at that moment. An item decoration reserves space under rows
 * and paints a gray divider over them.
 */
package com.jallelor.cupist.store.ui.history

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.databinding.StoreHistoryFragmentBinding
import app.di.store.ViewModelFactoryModule
import app.ext.canPopBackStack
import app.store.history.StoreHistoryAdapter
import app.store.history.StoreHistoryFragmentArgs
import app.store.history.StoreHistoryViewModel
import com.jallelor.cupist.R

class StoreHistoryFragment : BaseFragment() {

    lateinit var viewModelFactory: ViewModelFactoryModule.ViewModelFactory

    val viewModel by viewModels<StoreHistoryViewModel> { viewModelFactory }

    lateinit var fragmentBinding: StoreHistoryFragmentBinding
    lateinit var adapter: StoreHistoryAdapter
    val args by navArgs<StoreHistoryFragmentArgs>()

    override fun initViews() {
        super.initViews()
        fragmentBinding.recyclerView.adapter = adapter
        // Tapping the image asks the view model to reload the list.
        fragmentBinding.imageView.setOnClickListener { viewModel.refresh() }

        // Divider drawn below every item except the first one
        fragmentBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val dividerHeight = resources.getDimension(R.dimen.guide_divider)
            // This is the same dimension truncated to whole pixels, so the reserved gap can be
            // smaller than the drawn bar; for example, 1.5px gives a 1px offset and a 1.5px bar.
            private val dividerInset = resources.getDimension(R.dimen.guide_divider).toInt()
            private val dividerColor = resources.getColor(R.color.guide_gray_1)
            private val dividerPaint = Paint().apply {
                color = dividerColor
                style = Paint.Style.FILL
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val first = position == 0
                val last = position == parent.adapter?.itemCount ?: 0

                // The row at position 0 gets no bottom offset.
                if (!first && !last) {
                    outRect.bottom = dividerInset
                }
            }

            override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    if (child != null) {
                        // A position of 0 or below skips the first item and also skips views
                        // without an adapter position (-1).
                        if (parent.getChildAdapterPosition(child) > 0) {
                            val top = child.bottom.toFloat()
                            // A child whose bottom edge is at 0 has scrolled fully above the list,
                            // so nothing is drawn for it.
                            if (top != 0f) c.drawRect(parent.left.toFloat(), top, parent.right.toFloat(), top + dividerHeight, dividerPaint)
                        }
                    }
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = StoreHistoryFragmentBinding.inflate(inflater, container, false).apply {
            setPresenter(viewModel)
            // With a lifecycle owner set, the layout's LiveData bindings update while the fragment
            // is active.
            lifecycleOwner = this@StoreHistoryFragment
        }
        // The mode is set before the adapter is built, so the adapter and the view model start
        // with the same mode.
        viewModel.mode = args.mode

        adapter = StoreHistoryAdapter(viewModel, args.mode).apply {
            observeLifecycle(this@StoreHistoryFragment)
        }
        observeViewModel()

        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is assigned before initViews runs.
        rootView = fragmentBinding.root
        initViews()
        loadInitialData()
    }

    // Closes the host activity when there is nothing left to pop
    protected fun observeViewModel() {
        // Every event, whatever its content, triggers this check.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (!canPopBackStack()) activity?.finish()
        }
    }

    protected fun loadInitialData() {
        // This runs on every view creation, including when the view is rebuilt after a back-stack
        // return.
        viewModel.init()
    }
}
