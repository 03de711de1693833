/*
 * Lists the people held in the local SCCRM database and syncs them through MuxCallProvider when
 * asked to. The database LiveData drives the list: each emission is sorted and handed to one
 * adapter that is reused for the life of the view, and the current search text is applied again. A
 * sync runs only while makeMuxCall is true. That flag comes from the arguments or saved state and
 * is set by pull to refresh; each sync clears it, so onStart does not sync again. The swipe
 * spinner is stopped by the sync listener installed in onStart or by an error state. A person tap
 * adds a details fragment above the hidden current fragment and blocks further taps until the next
 * onStart.
 */
package com.norrevex.genesisapp.people

import com.norrevex.genesisapp.utils.PeopleNavigationUtil
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.databinding.FragmentDirectoryListBinding
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment

import java.util.Locale

import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.coreDb.DataBaseDatasource
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.network.ConnectivityChecker
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.net.MuxCallProvider

/**
 * The People directory tab: everyone synced into the local database, sorted by name, with a search
 * box over first, preferred and last names.
 */
class DirectoryFragment : GenesisBaseFragment() {
    private var _binding: FragmentDirectoryListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Callbacks that may arrive later use
     * _binding with safe calls instead.
     */
    private val binding get() = _binding!!
    private var adapter: PeopleListAdapter? = null
    private var people: List<Person> = emptyList()
    private var makeMuxCall = false
    /**
     * Set by the first person tap and cleared in onStart, so a double tap cannot add two details
     * fragments.
     */
    private var alreadyClickedPerson = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments take precedence. Saved state is read only when the fragment has no
        // arguments.
        val args = arguments ?: savedInstanceState
        if (args != null) {
            makeMuxCall = args.getBoolean(MAKE_MUX_CALL)
        }
    }

    /**
     * Keeps the pending-sync flag across recreation for the case where no arguments are set.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putBoolean(MAKE_MUX_CALL, makeMuxCall)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDirectoryListBinding.inflate(inflater, container, false)
        binding.peopleCountLayout.setBackgroundColor(mAppearanceProvider.getBackgroundColor())
        binding.peopleCountText.setTextColor(mAppearanceProvider.getSecondaryTextColor())
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The flag must be set first, because performMuxCall returns immediately while it is
            // false.
            makeMuxCall = true
            performMuxCall()
        }
        binding.directorySearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // The query is lowercased with the default locale, and the same is done again in
                // setupRecyclerView.
                adapter?.filterPeople((newText ?: "").lowercase(Locale.getDefault()))
                return true
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so each new view gets a fresh observer and no emission
        // reaches a destroyed binding.
        DataBaseDatasource(context).loadAllPeople().observe(viewLifecycleOwner, Observer { list ->
            people = list.sortedWith(PersonComparator.INSTANCE as Comparator<Person>)
            setupRecyclerView()
        })
    }

    override fun onStart() {
        super.onStart()
        alreadyClickedPerson = false
        // The listener is static on MuxCallProvider and set on every start, so the latest started
        // directory receives the sync's end. The spinner is reset on the UI thread through the
        // nullable binding.
        MuxCallProvider.listenerDirectory = object : MuxCallProvider.Companion.SyncListener {
            override fun onComplete() {
                activity?.runOnUiThread { _binding?.swipeRefreshLayout?.isRefreshing = false }
            }

            override fun onFailure() {
                activity?.runOnUiThread { _binding?.swipeRefreshLayout?.isRefreshing = false }
            }
        }
        // Does nothing unless a sync was requested, so returning to the tab does not sync again.
        performMuxCall()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the next view builds a new
        // adapter in setupRecyclerView.
        binding.peopleList.adapter = null
        adapter = null
        _binding = null
    }

    private fun setupRecyclerView() {
        // An emission with no view or no context is skipped. The next one after the view exists
        // fills the list.
        if (_binding == null || context == null) return
        // Uses the plural resource, so the count text agrees in number, for example 1 against 12.
        binding.peopleCountText.text = resources.getQuantityString(R.plurals.members_count_plural, people.size, people.size)
        if (adapter == null) {
            // Read once, when the adapter is created. A change in the photo permission shows only
            // after the view is rebuilt.
            val imageAllowed = Settings.load(context!!).canViewDirectoryField(Settings.AllowedFields.PHOTO)
            adapter = PeopleListAdapter(context!!, mConfigProvider.getConfigObject(), this, imageAllowed)
            binding.peopleList.layoutManager = LinearLayoutManager(context)
            binding.peopleList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            binding.peopleList.adapter = adapter
        }
        // Runs for every database emission, on the existing adapter, so a sync refreshes the list
        // without rebuilding it.
        adapter!!.setPeople(people)
        // A search typed before the list arrived still applies.
        val query = binding.directorySearchView.query?.toString().orEmpty()
        if (query.isNotEmpty()) {
            adapter!!.filterPeople(query.lowercase(Locale.getDefault()))
        }
        // Matches the spinner to a sync that may have started before this view existed.
        binding.swipeRefreshLayout.isRefreshing = MuxCallProvider.isRunning
    }

    /**
     * Syncs people and groups when asked to (first tab, or pull to refresh).
     */
    private fun performMuxCall() {
        // Cleared before the request is made, so a failing request is not retried on the next
        // start.
        if (!makeMuxCall || context == null) return
        makeMuxCall = false
        try {
            val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            MuxCallProvider(ConnectivityChecker(connectivityManager)).requestData { callState ->
                if (callState is CallState.Error) {
                    // An error ends the spinner at once. Other states leave it to the sync
                    // listener.
                    _binding?.swipeRefreshLayout?.isRefreshing = false
                }
            }
        } catch (e: Exception) {
            Log.d("ERROR", "performMuxCall: ")
        }
    }

    /**
     * Opens the person's details on top of the tabs; one click at a time until the fragment
     * starts again.
     */
    @Synchronized
    fun onPersonClicked(uid: Long) {
        // Taps are also ignored once the fragment is detached or its view is gone.
        if (alreadyClickedPerson || activity == null || view == null) return
        alreadyClickedPerson = true
        // A tap from the directory starts a new chain of opened people, so earlier uids are
        // dropped.
        peopleFragmentStack.clear()
        // Back from the details returns to the directory tab (PeopleDetailsFragment, PeopleTabFragment).
        PeopleNavigationUtil.setLoadFromDirectoryDetails(true)
        val selectedFragment = PeopleDetailsFragment.newInstance(uid, 0L)
        val fragmentTransaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        if (activity is GenesisNavigationActivity) {
            // The current fragment is hidden rather than removed, so the directory keeps its
            // state. The activity then points at the details fragment.
            val current: Fragment? = (activity as GenesisNavigationActivity).currentFragment
            if (current != null) {
                fragmentTransaction.hide(current)
            }
            (activity as GenesisNavigationActivity).currentFragment = selectedFragment
        }
        fragmentTransaction.add(R.id.frameContainer, selectedFragment, PeopleDetailsFragment.PEOPLE_DETAILS_FRAGMENT_TAG)
            .addToBackStack(PeopleDetailsFragment.PEOPLE_DETAILS_FRAGMENT_TAG)
            .commit()
        // The details screen covers the tabs, and the back stack entry above returns to the
        // directory.
        hideTabLayout()
    }

    companion object {
        private const val MAKE_MUX_CALL = "MAKE_MUX_CALL"

        /**
         * Uids of the people opened through family links, so back walks the chain of details.
         */
        @JvmField
        val peopleFragmentStack: ArrayList<Long> = ArrayList()

        @JvmStatic
        fun newInstance(makeMuxCall: Boolean): DirectoryFragment {
            val fragment = DirectoryFragment()
            val args = Bundle()
            args.putBoolean(MAKE_MUX_CALL, makeMuxCall)
            fragment.arguments = args
            return fragment
        }

        /**
         * Orders people by first name, then last name, ignoring case.
         */
        @JvmStatic
        fun comparePersons(p1: Person, p2: Person): Int {
            // Case is ignored, so "anna Lee" and "Anna Baker" tie on first name, and Baker then
            // sorts first by last name.
            val byFirst = p1.firstName.compareTo(p2.firstName, ignoreCase = true)
            return if (byFirst != 0) byFirst else p1.lastName.compareTo(p2.lastName, ignoreCase = true)
        }
    }
}
