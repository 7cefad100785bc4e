/*
 * Shows each report reason from the view model's reasonList as a list row and sends a tapped row
 * to the view model. onBindViewHolder looks up the row by position, and each holder's click
 * listener calls viewModel.selectReport with the item that holder is currently showing.
 */
package app.di.report

import android.view.ViewGroup
import android.view.View
import app.recycler.BaseViewHolder
import app.ext.getInflater
import com.jallelor.cupist.report.data.Report
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReportListItemBinding

/**
 * Each call reads viewModel.reasonList, so that list must not change size unless the adapter is
 * told about it.
 */
class ReportAdapter(val viewModel: ReportDialogViewModel) :
    RecyclerView.Adapter<BaseViewHolder<Report>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Report> {
        val binding = ReportListItemBinding.inflate(getInflater(parent), parent, false)
        return ReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Report>, position: Int) {
        holder.setData(viewModel.reasonList[position])
    }

    override fun getItemCount(): Int = viewModel.reasonList.size

    /**
     * The holder is an inner class so its click listener can reach the adapter's viewModel.
     */
    inner class ReportViewHolder(private val binding: ReportListItemBinding) :
        BaseViewHolder<Report>(binding.root) {

        init {
            binding.layoutContainer.setOnClickListener {
                // Before any data is set, data is null and a tap does nothing.
                data?.also {
                    viewModel.selectReport(it)
                }
            }
        }

        override fun bind(data: Report) {
            binding.titleView.setText(data.title)
            // A description of 0 means there is none, so the view is hidden. Any other value is
            // passed to setText as a resource id.
            data.description.takeIf { it != 0 }?.also {
                binding.descriptionView.visibility = View.VISIBLE
                binding.descriptionView.setText(it)
            } ?: run {
                binding.descriptionView.visibility = View.GONE
            }
            // The row's selected state follows the item's isSelected flag on every bind.
            binding.layoutContainer.isSelected = data.isSelected
        }
    }
}
