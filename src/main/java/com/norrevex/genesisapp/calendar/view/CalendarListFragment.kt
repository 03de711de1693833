/*
 * Displays a paged calendar list with a month picker and a search entry point. Paging data arrives
 * through the view model's LiveData, and each emission builds a new adapter, moves the load-state
 * listener onto it and launches a coroutine to submit the data. Those coroutines are kept in
 * activeJobs so onDestroyView can cancel them. The load-state listener switches between the list
 * and the empty view, and scrolls to today the first time items appear. Scrolling moves the month
 * picker to match the top row, and picking a month asks the view model to reload from that month.
 */
package com.norrevex.genesisapp.calendar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.databinding.CalendarListFragmentBinding
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.norrevex.genesisapp.utils.firstVisibleItemPosition
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

class CalendarListFragment : GenesisBaseFragment() {

    /**
     * Set to null in onDestroyView, and every access uses safe calls, so callbacks that run after
     * the view is gone do nothing.
     */
    private var binding: CalendarListFragmentBinding? = null
    private var adapter: CalendarListAdapter? = null
    /**
     * Lives on the fragment rather than on the adapter, so the jump to today happens once per
     * fragment instance, even when later emissions replace the adapter.
     */
    private var initialLoadFinished = false
    /**
     * Each submitData coroutine suspends for as long as its paging stream runs, so the jobs are
     * kept here and cancelled when the view is destroyed.
     */
    private val activeJobs: MutableList<Job> = mutableListOf()

    private lateinit var viewModel: CalendarListViewModel

    companion object {
        fun newInstance() = CalendarListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding = CalendarListFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        activeJobs.forEach {
            it.cancel()
        }
        activeJobs.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, so its paging data outlives the view and is
        // delivered again when a new view observes it.
        viewModel = ViewModelProvider(this).get(CalendarListViewModel::class.java)

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding?.list?.addItemDecoration(dividerItemDecoration)

        // Reset to 0 for each new adapter. For example, if a new adapter's first load yields 30
        // items, then 0 to 30 triggers the scroll and lastItemCount becomes 30, so a later append
        // to 60 does not scroll.
        var lastItemCount = 0
        // The empty view is shown only when the refresh has finished, no more pages can be
        // appended and the adapter holds zero items. Any other state shows the list.
        val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter?.itemCount == 0) {
                showEmptyState()
            } else {
                binding?.list?.isVisible = true
                binding?.emptyView?.isVisible = false
                if (lastItemCount == 0 && (adapter?.itemCount ?: 0) > 0) {
                    binding?.list?.scrollToPosition(0)

                    if (!initialLoadFinished) {
                        scrollToCurrentDay()
                        initialLoadFinished = true
                    }
                }
                lastItemCount = adapter?.itemCount ?: 0
            }
        }

        viewModel.pagingData.observe(
            viewLifecycleOwner,
            Observer {
                // Detaching from the old adapter first stops its late load states from toggling
                // the views or changing lastItemCount.
                adapter?.removeLoadStateListener(loadStateListener)
                adapter = CalendarListAdapter(mAppearanceProvider, it.initialKey)
                lastItemCount = 0

                adapter?.addLoadStateListener(loadStateListener)
                binding?.list?.adapter = adapter?.getConcatAdapter()

                // Launched in the fragment's lifecycleScope, which does not end with the view, so
                // the job is stored for manual cancellation.
                activeJobs += lifecycleScope.launch {
                    adapter?.submitData(it.data)
                }
            }
        )

        // Initialize views
        initSearch()
        initMonthPicker()
        addScrollListener()

        val config = mConfigProvider.getConfigObject()
        // Runs after the observer, decorations and listeners are in place, so the first paging
        // emission finds the list and the picker already set up.
        viewModel.onCreate(config)
    }

    override fun onStart() {
        super.onStart()

       // Runs on every onStart, so returning from another screen can log the page view again
       // unless the activity flag suppresses it.
       logAnalyticsForScreen()
    }

    private fun logAnalyticsForScreen() {
        // Logs the page view unless activityResultCalled is set; in that case the flag is only reset
        if (!(activity as GenesisBaseActivity?)!!.activityResultCalled) {
            AnalyticsEvent.logPageView(
                MbaTypes.EventNames.CALENDAR,
                mConfigProvider.currentMenuObject.title
            )
        } else {
            (activity as GenesisBaseActivity?)!!.activityResultCalled = false
        }
    }

    private fun initSearch() {
        binding?.search?.apply {
            setTextColor(mAppearanceProvider.colorAction)
            setOnClickListener {
                navigateToSearch()
            }
        }
    }

    private fun initMonthPicker() {
        binding?.monthPicker?.apply {
            setColors(
                MonthPickerView.Colors(
                    backgroundColor = mAppearanceProvider.backgroundColor,
                    selectedMonthColor = mAppearanceProvider.colorAction,
                    unselectedMonthColor = mAppearanceProvider.primaryTextColor,
                    selectedYearColor = mAppearanceProvider.primaryTextColor,
                    unselectedYearColor = mAppearanceProvider.secondaryTextColor
                )
            )
        }

        binding?.monthPicker?.monthClickedListener = (object : MonthPickerView.MonthClickedListener {
            override fun onMonthClicked(month: Int, year: Int) {
                // The picker indexes months from 0, matching the Month ordinal used in
                // selectMonth. The view model receives them from 1, so clicking January sends 0 +
                // 1 = 1.
                viewModel.onMonthSelected(
                    month + 1,
                    year,
                    mConfigProvider.getConfigObject()
                )
            }
        })
    }

    private fun addScrollListener() {
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Items without a sortableTime leave the picker unchanged.
                val firstVisibleItem = adapter?.getItemAtPosition(recyclerView.firstVisibleItemPosition())
                firstVisibleItem?.sortableTime?.let {
                    binding?.monthPicker?.selectMonth(it.month.ordinal, it.year, true, true)
                }
            }
        })
    }

    private fun navigateToSearch() {
        val fragment = CalendarSearchFragment()
        val managerTransaction = parentFragmentManager.beginTransaction()
        // Search is added on top while this fragment is only hidden, so popping the back stack
        // shows the list again.
        managerTransaction
            .setReorderingAllowed(true)
            .add(R.id.frameContainer, fragment, fragment.javaClass.canonicalName)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .hide(this@CalendarListFragment)
            .addToBackStack("CALENDAR_SEARCH_TAG")

        managerTransaction.commit()
    }

    private fun scrollToCurrentDay() {
        val today = LocalDate.now()
        val totalCount = adapter?.itemCount ?: 0
        // Scans the loaded items in order and stops at the first one dated today or later. Given
        // items dated yesterday then tomorrow, it scrolls to index 1. If every item is before
        // today, no scroll happens.
        for (i in 0 until totalCount) {
            val currentPosition = adapter?.getItemAtPosition(i)
            val currentDate = currentPosition?.sortableTime?.toLocalDate()
            if (today == currentDate || today.isBefore(currentDate!!)) {
                binding?.list?.scrollToPosition(i)
                break
            }
        }
    }

    /**
     * Hides the list, shows the empty view and colours its two texts from the appearance provider.
     */
    private fun showEmptyState() {
        binding?.list?.isVisible = false
        binding?.emptyView?.isVisible = true
        binding?.calendarEmptyText?.setTextColor(mAppearanceProvider.primaryTextColor)
        binding?.calendarEmptySubtext?.setTextColor(mAppearanceProvider.secondaryTextColor)
    }
}
