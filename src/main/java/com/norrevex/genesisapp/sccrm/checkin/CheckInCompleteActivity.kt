/*
 * Shows the outcome of a check-in: it requests the checked-in family list, matches the returned
 * entries against the check-ins stored by CheckedinManager, and shows the matched people with
 * their badge codes. onCreate wires the close and check-in-more buttons, applies theme colours and
 * starts the request, whose callback sends Success to wasSuccessfulCheckedInFamily and Error to
 * failed. When the device is offline, failed feeds the stored check-ins through the same method.
 * wasSuccessfulCheckedInFamily groups codes per person, orders the people with sortCheckedInPeople
 * (which may set loggedInUser), and uses hasOnlyOneBadgeCode to pick between one shared badge code
 * and codes listed per person.
 */
package com.norrevex.genesisapp.sccrm.checkin

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import mb.android.kits.sccrm.checkin.CheckedinManager
import mb.android.kits.sccrm.checkin.entities.CheckedInFamilyMember
import mb.android.kits.sccrm.checkin.net.CallState
import mb.android.kits.sccrm.checkin.net.CheckedInFamilyProvider
import mb.android.kits.sccrm.network.ConnectivityChecker

class CheckInCompleteActivity : GenesisBaseActivity(), GestureDetector.OnGestureListener {
    private var mDetector: GestureDetector? = null
    private lateinit var sccrmInstanceName: String
    /**
     * Set only inside sortCheckedInPeople when a person's uid equals the current user's UID; until
     * then it is uninitialized, which is why that method tests isInitialized before using it.
     */
    private lateinit var loggedInUser: CheckedInFamilyMember

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_complete)

        // Assigned before makeCheckedInFamilyCall, because the request callback passes it to the
        // adapter.
        sccrmInstanceName = configObject.app.sccrmDomain

        findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener {
            finish()
        }

        // Starts a new check-in and closes this screen, so the finished summary is not left behind
        // the new flow.
        findViewById<Button>(R.id.checkInMorePeople).setOnClickListener {
            startCheckIn(true)
            finish()
        }

        themeUI()
        makeCheckedInFamilyCall()

        demoAppSetup()
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume rather than onCreate, so every return to the screen counts as a page
        // view; the try in logAnalyticsForScreen keeps an analytics failure from ending the
        // activity.
        logAnalyticsForScreen()
    }

    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.CHECKIN_BADGECODE)
        } catch (ex: Exception) {
            Logging.logException(ex)
        }
    }

    private fun themeUI() {
        // On a dark theme the default close icon is swapped for the white drawable so it stays
        // visible against the background.
        if (!this.isLightTheme) {
            findViewById<ImageButton>(R.id.ministryone_close).apply {
                setImageDrawable(ContextCompat.getDrawable(this@CheckInCompleteActivity, R.drawable.ic_mb_close_white_24dp))
            }
        }

        setBackgroundColor(
            findViewById<ScrollView>(R.id.parent_layout),
            findViewById<RecyclerView>(R.id.checkedInPeopleList),
            findViewById<ConstraintLayout>(R.id.sccrmSignInLayout)
        )

        setPrimaryTextColor(
            findViewById<TextView>(R.id.title_layout),
            findViewById<TextView>(R.id.badgeLabel),
            findViewById<TextView>(R.id.badgeNumber))
    }

    private fun makeCheckedInFamilyCall() {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val controller = CheckedInFamilyProvider(ConnectivityChecker(cm))
        // The callback handles three states; Success data is cast unchecked to a list of
        // CheckedInFamilyMember before it is grouped.
        controller.requestData { checkedInState ->
            when (checkedInState) {
                CallState.Loading -> loading()
                is CallState.Error -> failed(checkedInState.error)
                is  CallState.Success -> wasSuccessfulCheckedInFamily(checkedInState.data as List<CheckedInFamilyMember>)
            }
        }
    }

    private fun failed(errors: String) {
        Log.e("FAILED", "Errors: $errors ")

        // Only this exact message triggers the offline fallback, which passes the stored check-ins
        // in as if the server had returned them, so each stored person matches themself; any other
        // error leaves the list empty.
        if (errors == "Not connected to data") {
            CheckedinManager.getStoredCheckins()?.let { checkins -> wasSuccessfulCheckedInFamily(checkins.checkins) }
        }
    }

    /**
     * Nothing is shown while the request runs.
     */
    private fun loading() {}

    /**
     * One person with every badge code found for them; someone checked into several groups ends up
     * with several entries in codes.
     */
    data class PeopleCodes(val person: CheckedInFamilyMember, val codes: MutableList<String>)

    /**
     * For each stored check-in and each returned entry, a match needs equal uids, plus equal first
     * and last names when the uid is zero or negative. Matches feed two lists: peopleCode (codes
     * per person) and duplicatePeopleList (the people displayed and counted in the title).
     */
    private fun wasSuccessfulCheckedInFamily(checkedInFamilies: List<CheckedInFamilyMember>) {
        val peopleCode = mutableListOf<PeopleCodes>()
        val duplicatePeopleList = mutableListOf<CheckedInFamilyMember>()

        val userSelectedFamilyMembers =  CheckedinManager.getStoredCheckins()

        userSelectedFamilyMembers?.checkins?.forEach { user ->
            checkedInFamilies.forEach { checkedInFamily ->
                if ((user.uid == checkedInFamily.uid && user.uid > 0) ||
                    (user.uid == checkedInFamily.uid && user.uid <= 0 && checkedInFamily.firstName == user.firstName && checkedInFamily.lastName == user.lastName)) {

                    // Grouping key is the uid when positive, otherwise the full name; the first
                    // match creates an entry and later matches append. Example: uid 7 returned
                    // twice with codes A1 and B2 gives one PeopleCodes holding [A1, B2].
                    if (checkedInFamily.uid > 0) {
                        // Proper check for people that can be checked in multiple times. Use the UID.

                        if(peopleCode.filter { it.person.uid == checkedInFamily.uid }.firstOrNull() == null) {
                            peopleCode.add(
                                PeopleCodes(
                                    person = checkedInFamily,
                                    codes = mutableListOf(checkedInFamily.code)
                                )
                            )
                        } else {
                            peopleCode
                                .filter { it.person.uid == checkedInFamily.uid }
                                .firstOrNull()
                                ?.codes
                                ?.add(checkedInFamily.code)
                        }

                    } else {

                        // Match by first and last name for people without a UID.

                        if(peopleCode
                                .filter { it.person.firstName == checkedInFamily.firstName && it.person.lastName == checkedInFamily.lastName }
                                .firstOrNull() == null) {
                            peopleCode.add(
                                PeopleCodes(
                                    person = checkedInFamily,
                                    codes = mutableListOf(checkedInFamily.code)
                                )
                            )
                        } else {
                            peopleCode
                                .filter { it.person.firstName == checkedInFamily.firstName && it.person.lastName == checkedInFamily.lastName }
                                .firstOrNull()
                                ?.codes
                                ?.add(checkedInFamily.code)
                        }
                    }

                    // Group Check
                    if (user.group.groupId == checkedInFamily.group.groupId) {
                        val hasPerson = duplicatePeopleList.any {
                            (it.uid == user.uid && it.uid > 0) ||
                                    (it.uid == user.uid && it.uid <= 0 && it.firstName == user.firstName && it.lastName == user.lastName)
                        }
                        if(!hasPerson) {
                            duplicatePeopleList.add(user)
                        }
                    }
                }
            }
        }

        val finalList = sortCheckedInPeople(duplicatePeopleList)

        /**
         * The title is set before the empty check, so it is updated even when the screen is about
         * to close.
         */
        findViewById<TextView>(R.id.title_layout).text = resources.getQuantityString(R.plurals.plural_checked_in, finalList.count(), finalList.count())

        /**
         * The return matters: hasOnlyOneBadgeCode reads index 0 and would fail on an empty list.
         */
        if(peopleCode.size == 0) {
            // Nobody was checked in, so there is nothing to show.
            finish()
            return
        }

        var badgeCode = ""
        /**
         * When every code is the same, peopleCode is cleared so the adapter gets no per-person
         * codes and the single code appears in the badge views instead. Example: [A1] and [A1] is
         * shared; [A1] and [A1, B2] is not.
         */
        if (hasOnlyOneBadgeCode(peopleCode)) {
            badgeCode = peopleCode[0].person.code
            peopleCode.clear()
        }

        val badgedCodeAdapter = CheckInCompleteRecyclerViewAdapter(this, sccrmInstanceName, peopleCode)
        badgedCodeAdapter.setPeople(finalList)
        findViewById<RecyclerView>(R.id.checkedInPeopleList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.checkedInPeopleList).adapter = badgedCodeAdapter

        // Show the badge code on its own when everyone shares the same one.
        if (!badgeCode.isEmpty()) {
            findViewById<TextView>(R.id.badgeNumber).text = badgeCode
            findViewById<TextView>(R.id.badgeLabel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.badgeNumber).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.badgeLabel).visibility = View.GONE
            findViewById<TextView>(R.id.badgeNumber).visibility = View.GONE
        }
    }

    /**
     * Orders by first name, then moves people whose uid is zero or negative to the end in that
     * same order, then lifts the current user to the front. Example: Zoe(5), Amy(0) and the
     * current user Ben(3) become Ben, Zoe, Amy.
     */
    private fun sortCheckedInPeople(finalListToSort: MutableList<CheckedInFamilyMember>): List<CheckedInFamilyMember> {
        finalListToSort.sortBy {it.firstName}

        // Put people without profiles at the end of array
        val personWithOutLifechurchProfile = mutableListOf<CheckedInFamilyMember>()
        // An explicit iterator is used so entries can be removed while walking the list without a
        // concurrent modification error.
        val profileIterator = finalListToSort.iterator()
        while (profileIterator.hasNext()) {
            val person = profileIterator.next()
            if (person.uid <= 0) {
                personWithOutLifechurchProfile.add(person)
                profileIterator.remove()
            }
        }
        finalListToSort.addAll(personWithOutLifechurchProfile)

        // Put the logged in user at the top
        val loggedInIterator = finalListToSort.iterator()
        while (loggedInIterator.hasNext()) {
            val person = loggedInIterator.next()
            if(person.uid == sccrmSettings.currentUserUID) {
                loggedInUser = person
                loggedInIterator.remove()
            }
        }

        return if (this::loggedInUser.isInitialized) {
            (mutableListOf(loggedInUser) + finalListToSort).toMutableList()
        } else {
            finalListToSort
        }
    }

    /**
     * Expects a non-empty list; every collected code is compared with the first person's own code
     * field, so one differing code anywhere returns false.
     */
    private fun hasOnlyOneBadgeCode(arrayOfBadgeCodes: MutableList<PeopleCodes>): Boolean {
        val firstBadgeCode = arrayOfBadgeCodes[0].person.code

        for (badgeCodeList in arrayOfBadgeCodes) {
            for (badgeCode in badgeCodeList.codes) {
                if (badgeCode != firstBadgeCode) {
                    return false
                }
            }
        }

        return  true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    private fun exitDialog() {
        val modalIntent = Intent(this, ExitActivity::class.java)
        startActivity(modalIntent)
    }

    /**
     * Empty here, called last in onCreate.
     */
    internal fun demoAppSetup () {}

    // Gesture overrides

    override fun onDown(event: MotionEvent): Boolean { return false }

    /**
     * Every gesture callback returns false or does nothing, so no gesture is consumed by this
     * activity.
     */
    override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean { return false }

    override fun onLongPress(event: MotionEvent) {}

    override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean { return false }

    override fun onShowPress(event: MotionEvent) {}

    override fun onSingleTapUp(event: MotionEvent): Boolean { return false }
}
