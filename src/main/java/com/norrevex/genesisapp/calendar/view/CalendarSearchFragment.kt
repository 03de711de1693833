/*
 * Runs a calendar search screen. Each query text change either searches at once, when the view
 * model says it can handle the text locally, or after a 750 ms debounce. Results go into a
 * CalendarSearchAdapter shown in a RecyclerView. View model states drive the loading indicator and
 * count text, and an adapter data observer toggles the empty-state view and refreshes the count
 * whenever items change. The binding lives only between onCreateView and onDestroyView, so later
 * callbacks reach views through safe calls. The view model is assigned in onActivityCreated and
 * must exist before any query callback touches it.
 */
package com.norrevex.genesisapp.calendar.view

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.databinding.CalendarSearchFragmentBinding
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import kotlinx.coroutines.Job

class CalendarSearchFragment : GenesisBaseFragment(), SearchView.OnQueryTextListener{

    companion object {
        const val CALENDAR_SEARCH_TAG = "CALENDAR_SEARCH_TAG"
    }

    private lateinit var viewModel: CalendarSearchViewModel
    private var adapter: CalendarSearchAdapter? = null
    private var binding: CalendarSearchFragmentBinding? = null

    /**
     * Pending debounce for a non-local query. Each text change cancels it, so only the latest text
     * can still fire.
     */
    private var timer: CountDownTimer? = null
    /**
     * Only the newest search coroutine is kept. Cancelling the previous one stops a slow, stale
     * query from overwriting newer results.
     */
    private var searchJob: Job? = null

    /**
     * CalendarSearchCallInProgress is matched by equality and the other states by type. Any other
     * state changes nothing.
     */
    private fun viewStateChanged(newState: CalendarSearchViewState) {
        when {
            newState == CalendarSearchViewState.CalendarSearchCallInProgress -> {
                startLoadingUI()
            }
            newState is CalendarSearchViewState.CalendarSearchCallSuccess -> {
                showResultsCount(newState.count)
            }
            newState is CalendarSearchViewState.ShowError -> {
                showError(newState.message)
            }
        }
    }

    private fun startLoadingUI() {
        binding?.loading?.visibility = View.VISIBLE
    }

    private fun showResultsCount(count: Int) {
        binding?.loading?.visibility = View.GONE

        binding?.calendarCountText?.apply {
            // The count picks the plural form and is also formatted into the text, e.g. 1 gives
            // the singular form.
            text = resources.getQuantityString(R.plurals.plural_results, count, count)
            // INVISIBLE rather than GONE keeps the header layout steady when there are no results.
            visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun showError(message: String) {
        // The error is only logged; the user sees the spinner stop and the count text cleared.
        clearLoadingState()
        Logging.logResponseFailure(message, null)
    }

    private fun clearLoadingState() {
        binding?.loading?.visibility = View.GONE
        binding?.calendarCountText?.text = ""
    }

    private fun search(query: String) {
        // The debounce timer can fire after the view is gone, and viewLifecycleOwner throws when
        // there is no view.
        if (view == null) { return }

        searchJob?.cancel()
        // The block is tied to the view lifecycle, is cancelled when the view is destroyed, and
        // only runs while the view is at least started.
        searchJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val list = viewModel.getResults(query, mConfigProvider.getConfigObject())
            adapter?.setCalendarItems(list)
            binding?.list?.scrollToPosition(0)
        }
    }

    private fun setupBackButton() {
        view
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        // Every key event is reported as handled; only a back key ACTION_DOWN pops the back stack.
        requireView().setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event != null) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
                return true
            }
        })
    }

    private fun initViews() {
        initHeader()
        initSearchView()
        initAdapter()
    }

    private fun initHeader() {
        binding?.calendarCountText?.setTextColor(mAppearanceProvider.getSecondaryTextColor())

        binding?.cancel?.apply {
            setTextColor(mAppearanceProvider.getColorAction())
            setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    parentFragmentManager.popBackStack()
                }
            })
        }
    }

    private fun initAdapter() {
        adapter = CalendarSearchAdapter(mAppearanceProvider).apply {
            registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // A local copy of the adapter property, so the null check below holds for the
                    // rest of this callback.
                    val adapter = adapter
                    val query = binding?.calendarSearchView?.query

                    // The empty state appears only when a non-empty query yields no real items.
                    // For example, query "ab" with zero items shows the empty view, while a
                    // cleared query shows the list instead.
                    if (adapter != null && adapter.getItemCountWithoutSeparators() == 0 && query != null && query.length > 0) {
                        showEmptyState()
                    } else {
                        hideEmptyState()
                    }

                    // The count follows the adapter contents, whichever state the view model last
                    // sent.
                    showResultsCount(adapter?.getItemCountWithoutSeparators() ?: 0)
                }
            })
        }

        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding?.list?.addItemDecoration(itemDecoration)
        binding?.list?.adapter = adapter
    }

    private fun initSearchView() {
        // Reaches the EditText inside the AppCompat SearchView. The non-null assertion relies on
        // this running from onViewCreated, after inflation.
        val searchEditText = binding!!.calendarSearchView.findViewById(R.id.search_src_text) as EditText
        searchEditText.hint = resources.getString(R.string.search_calendar_hint)
        searchEditText.setHintTextColor(mAppearanceProvider.getSecondaryTextColor())
        searchEditText.setTextColor(mAppearanceProvider.getPrimaryTextColor())

        binding?.calendarSearchView?.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // With focus, the search plate background and the magnifier icon take the action
                // color; losing focus removes both tints.
                if (hasFocus) {
                    val euBox = v.findViewById<View>(R.id.search_plate)
                    if (euBox != null) {
                        euBox.background?.let { euBox.background.setColorFilter(mAppearanceProvider.getColorAction(), PorterDuff.Mode.SRC_IN) }
                    }
                    v.findViewById<ImageView>(R.id.search_mag_icon)?.setColorFilter(mAppearanceProvider.getColorAction())
                    ColorStateList.valueOf(mAppearanceProvider.getColorAction())
                } else {
                    v.findViewById<View>(R.id.search_plate)?.background?.clearColorFilter()
                    v.findViewById<ImageView>(R.id.search_mag_icon)?.clearColorFilter()
                    ColorStateList.valueOf(mAppearanceProvider.getColorAction())
                }
            }
        })

        // Routes submit and text-change events to this fragment's onQueryTextSubmit and
        // onQueryTextChange.
        binding?.calendarSearchView?.setOnQueryTextListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CalendarSearchFragmentBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the root view regains focus and key handling after onPause
        // clears the search field's focus.
        setupBackButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released views make later callbacks such as the timer or observers no-ops through the
        // safe calls.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.calendarSearchView?.clearFocus()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the fragment, so the view model outlives view recreation. Its state is
        // observed only while the view exists.
        viewModel = ViewModelProvider(this).get(CalendarSearchViewModel::class.java)
        viewModel.viewState.observe(viewLifecycleOwner, object : Observer<CalendarSearchViewState> {
            override fun onChanged(state: CalendarSearchViewState) {
                viewStateChanged(state)
            }
        })
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // An empty submit shows a toast. Returning false leaves default handling to the
        // SearchView, and searches themselves come only from text changes.
        if (query.length < 1) {
            Toast.makeText(requireActivity(), getString(R.string.calendar_search_char_min_error), Toast.LENGTH_SHORT).show()
        }
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        timer?.cancel()

        // Locally answerable text is searched on every keystroke without waiting.
        if (viewModel.handleLocally(newText)) {
            search(newText)
        } else {
            // Debounce queries that cannot be answered locally
            timer = object: CountDownTimer(750, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    search(newText)
                }
            }
            timer?.start()
        }
        // True tells the SearchView the change was handled here.
        return true
    }

    private fun showEmptyState() {
        binding?.emptyView?.visibility = View.VISIBLE
        binding?.list?.isVisible = false

        binding?.calendarEmptyText?.apply {
            setTextColor(mAppearanceProvider.getSecondaryTextColor())

            val searchTerm = binding?.calendarSearchView?.query
            // Puts the current query text into the no-results message.
            text = this@CalendarSearchFragment.resources.getString(R.string.calendar_search_no_results, searchTerm)
        }
    }

    private fun hideEmptyState() {
        binding?.emptyView?.visibility = View.INVISIBLE
        binding?.list?.isVisible = true
    }
}
