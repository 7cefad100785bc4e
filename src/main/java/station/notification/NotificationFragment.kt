/*
 * The layout is bound to the view model as presenter and to the image loader. The adapter shows
 * viewModel.notifications and passes every notification row it binds to markRead. onResume reloads
 * the list and onPause calls requestReadNotifications, so the reads gathered while the tab was
 * visible also go out as it leaves. A pull reloads the list and stops the spinner when that job
 * ends. A row's click event opens a dialog whose positive button deletes that notification.
 */
package station.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.StationNotificationBinding
import app.livedata.BaseListAdapter
import app.notification.ui.NotificationViewHolder
import app.notification.ui.ProgressViewHolder
import app.recycler.BaseViewHolder
import app.station.di.MainStationViewModelModule
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.StationNotification
import javax.inject.Inject

/**
 * The station's notification tab (written from its injector ProfileInjector, its binding StationNotificationBinding
 * and its view model): the activity notifications, a page at a time; the rows seen are marked read when the list
 * stops scrolling, a long press offers to delete one. Its view model clears the tab badge when the list is read.
 */
class NotificationFragment : BaseFragment() {
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var viewModelFactory: MainStationViewModelModule.StationViewModelFactory

    /**
     * Created on first use through the injected factory, so viewModel must not be read before
     * viewModelFactory is injected.
     */
    private val viewModel: StationNotificationViewModel by viewModels { viewModelFactory }
    private lateinit var binding: StationNotificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StationNotificationBinding.inflate(inflater, container, false)
        binding.setPresenter(viewModel)
        binding.setUser(imageLoader)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view gets its own adapter, tied to the view's lifecycle rather than the
        // fragment's.
        val adapter = Adapter(viewModel, imageLoader).also { it.observeLifecycle(viewLifecycleOwner) }
        binding.notificationList.layoutManager = LinearLayoutManager(requireContext())
        binding.notificationList.adapter = adapter
        // The view model's own listener is added, so it learns directly when the list stops
        // scrolling.
        binding.notificationList.addOnScrollListener(viewModel.scrollListener)
        // invokeOnCompletion runs whether the reload finishes, fails or is cancelled, so the
        // spinner always stops.
        binding.refreshLayout.setOnRefreshListener { viewModel.requestNotifications().invokeOnCompletion { binding.refreshLayout.isRefreshing = false } }
        // Only a non-null item from getContentIfNotHandled opens the dialog, and cancel just
        // dismisses it.
        viewModel.clickEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { item ->
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.station_notification_delete_message)
                    .setPositiveButton(R.string.station_notification_delete) { _, _ -> viewModel.requestDeleteNotifications(item) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the tab is resumed, not only when it is first created.
        viewModel.requestNotifications()
    }

    override fun onPause() {
        // Flushes the rows passed to markRead while the tab was shown.
        viewModel.requestReadNotifications()
        super.onPause()
    }

    /** A row for each notification; the trailing row of a list with more pages loads the next one. */
    private class Adapter(private val viewModel: StationNotificationViewModel, private val imageLoader: ImageLoader) :
        BaseListAdapter<StationNotification, BaseViewHolder<StationNotification>>(viewModel.notifications) {

        /**
         * The count comes straight from the backing list, so the progress row counts as an item.
         */
        override fun getItemCount() = getList().size

        /**
         * A row whose revision is 99 gets view type 99 and the progress holder. Any other revision
         * gets type 0 and a notification row.
         */
        override fun getItemViewType(position: Int) = if (getList()[position].revision == 99) 99 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StationNotification> {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 99) {
                ProgressViewHolder(inflater.inflate(R.layout.station_notification_loading_view, parent, false), viewModel)
            } else {
                NotificationViewHolder(inflater.inflate(R.layout.station_notification_item_view, parent, false), viewModel, imageLoader)
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder<StationNotification>, position: Int) {
            val item = getList()[position]
            // Every holder is filled the same way, and the row-type check below keeps the progress
            // row out of markRead.
            holder.setData(item)
            // A row shown is a row read: it is sent with the others when the list stops scrolling.
            if (item.revision != 99) viewModel.markRead(item)
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder<StationNotification>) {
            // Each holder runs its own onDetached when its view leaves the window.
            holder.onDetached()
        }
    }
}
