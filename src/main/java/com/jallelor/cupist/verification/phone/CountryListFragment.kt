/*
 * Shows a country picker for phone verification and reports the chosen country back through the
 * PhoneVerificationViewModel it shares with the host activity. The view model's countryList
 * LiveData fills an adapter that the fragment owns, and each row's view holder writes its bound
 * country to selectedCountry and then pops the back stack. onCreateView inflates the data-binding
 * layout into rootView, and only then can onViewCreated run initViews, which calls requireView().
 * The keyboard is hidden once the view is ready.
 */
package com.jallelor.cupist.verification.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import com.jallelor.cupist.R
import app.country2.Country
import app.databinding.CountryListFragmentBinding
import app.ext.FragmentUtils
import app.ext.inflateItemView
import javax.inject.Inject
import app.di2.ResourceIds
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider.SmsViewModelFactory

class CountryListFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: SmsViewModelFactory

    /**
     * Scoped to the host activity, so the country written to selectedCountry here is still there
     * for the previous destination after popBackStack; the lazy delegate needs viewModelFactory
     * injected before its first read.
     */
    val viewModel: PhoneVerificationViewModel by activityViewModels { viewModelFactory }

    /**
     * The adapter lives as long as the fragment, not its view, so a recreated RecyclerView gets
     * the same instance along with its current list.
     */
    private val countryAdapter = CountryAdapter().apply {
        setHasStableIds(true)
    }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<ImageView>(R.id.buttonClose)!!.setOnClickListener { onBackClicked(it) }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = countryAdapter

        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Alpha changes only on scroll callbacks, so until the first scroll the divider
                // keeps the alpha set by the layout.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The divider is shown only while the list is scrolled away from the top
                    requireView()
                        .findViewById<View>(R.id.dividerBottom)!!
                        .alpha = if (recyclerView.canScrollVertically(-1)) 1f else 0f
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // setLifecycleOwner(this) ties binding updates to the fragment's lifecycle, while
        // observeCountries uses viewLifecycleOwner.
        CountryListFragmentBinding.inflate(layoutInflater, container, false)
            .also {
                it.setViewModel(viewModel)
                it.setLifecycleOwner(this)

                rootView = it.root
            }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews has to wait until now because requireView() throws until onCreateView has
        // returned the view.
        initViews()

        observeCountries()

        trackScreen()
    }

    private fun onBackClicked(v: View) {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun observeCountries() {
        // When the view is recreated, the new observer gets the current value again and refills
        // the adapter.
        viewModel.countryList.observe(viewLifecycleOwner) {
            countryList ->
            updateCountries(countryList)
        }
    }

    /**
     * Replaces the whole list and redraws every row, so an empty list clears all of them.
     */
    private fun updateCountries(list: List<Country>) {
        countryAdapter.countries.clear()
        countryAdapter.countries.addAll(list)
        countryAdapter.notifyDataSetChanged()
    }

    protected fun trackScreen() {
        FragmentUtils.hideKeyboard(this)
    }

    inner class CountryAdapter : RecyclerView.Adapter<CountryViewHolder>() {
        val countries: MutableList<Country> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val view = inflateItemView(R.layout.country_list_item_view, parent)
            return CountryViewHolder(view)
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            holder.bind(countries[position])
        }

        override fun getItemCount(): Int = countries.size

        /**
         * Ids come from the country code's hash, so two countries with the same code get the same
         * id.
         */
        override fun getItemId(position: Int): Long = countries[position].code.hashCode().toLong()
    }

    inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val flagText: EmojiTextView = view.findViewById(R.id.textFlag)!!
        private val nameText: TextView = view.findViewById(R.id.textName)!!
        private val dialCodeText: TextView = view.findViewById(R.id.textCallingCode)!!

        /**
         * Stays null until the first bind; a click on an unbound row does nothing.
         */
        private var selectedCountry: Country? = null

        init {
            view.setOnClickListener { onItemClicked(it) }
        }

        private fun onItemClicked(v: View) {
            selectedCountry?.let {
                viewModel.selectedCountry.value = it
                findNavController().popBackStack()
            }
        }

        fun bind(country: Country) {
            nameText.text = country.name
            dialCodeText.text = country.callingCode
            flagText.text = country.flag
            // GONE removes the flag's space from the row when the flag string is empty.
            flagText.visibility = if (country.flag.isNotEmpty()) View.VISIBLE else View.GONE
            selectedCountry = country
        }
    }
}
