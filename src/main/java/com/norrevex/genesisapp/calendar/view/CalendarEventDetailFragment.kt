/*
 * Renders the detail of one calendar event and, when the event has a form, lets the user open that
 * form. onCreateView reads the CalendarItem that newInstance put in the arguments, parses its
 * times, and fills in the image, date line, title and HTML description. If the event has a form,
 * it shows a disabled form button while requestForm fetches the form. The reply goes through
 * formResponseListener to onFormReturned, which enables the button only for an available form, and
 * a tap then runs openForm to launch the form screen. onStart logs a page view each time the
 * fragment starts.
 */
package com.norrevex.genesisapp.calendar.view

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.android.volley.Response
import com.norrevex.fmskit.activities.FormDetailsActivity
import com.norrevex.fmskit.interfaces.IUserDetailsProvider
import com.norrevex.fmskit.models.AppearanceObject
import com.norrevex.fmskit.models.FormObject
import com.norrevex.fmskit.services.FMSKitServices
import com.norrevex.fmskit.utils.Constants
import com.norrevex.fmskit.utils.Endpoints
import com.norrevex.fmskit.utils.KitUtils
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.analytics.MetaDataTypes
import com.norrevex.genesisapp.calendar.models.CalendarItem
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.norrevex.genesisapp.utils.parseOrNull
import com.norrevex.genesisapp.utils.setUtcTimeZone
import com.squareup.picasso.Picasso
import org.apache.commons.lang3.time.DateUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

class CalendarEventDetailFragment : GenesisBaseFragment() {

    /**
     * Both parsers read times as UTC, and parseDateTime picks one by the event's all-day flag.
     */
    private val dateFormat = SimpleDateFormat(KitUtils.DateFormatType.DATE_TIME_EVENT.format, Locale.US).setUtcTimeZone()
    private val allDayDateFormat = SimpleDateFormat(KitUtils.DateFormatType.DATE_TIME_UNIVERSAL.format, Locale.US).setUtcTimeZone()

    /**
     * Acts only when the success entry is exactly true and the data entry is a FormObject; any
     * other reply leaves the form button disabled.
     */
    private val formResponseListener = Response.Listener<HashMap<String?, Any?>> { response ->
        val success = response[Constants.successParam] as? Boolean
        if (success == true) {
            val form = response[Constants.dataParam] as? FormObject
            if (form != null) {
                onFormReturned(form)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.calendar_event_detail, container, false)

        // The !! throws if the fragment was created without the item, so it must be built through
        // newInstance.
        val calendarEvent: CalendarItem = arguments?.getParcelable(ARG_CALENDAR_ITEM)!!

        val startTimeCal = parseDateTime(calendarEvent.startTime, calendarEvent.isAllDay)
        val endTimeCal = parseDateTime(calendarEvent.endTime, calendarEvent.isAllDay)

        // All-day end times move back one day before display, so an event from 5 Mar to 6 Mar
        // passes the same-day check and shows as the single day 5 Mar rather than a two-day span.
        if (calendarEvent.isAllDay && endTimeCal != null) {
            endTimeCal.add(Calendar.DATE, -1)
        }

        if (calendarEvent.formImageUrl.isNotEmpty()) {
            val imageView: ImageView = rootView.findViewById(R.id.calendarEventDetailImage)
            imageView.visibility = View.VISIBLE
            Picasso.with(context).load(calendarEvent.formImageUrl).into(imageView)
        }

        val timeTextView: TextView = rootView.findViewById(R.id.calendarEventDetailDateTime)
        setupDateAndTimeView(timeTextView, startTimeCal, endTimeCal, calendarEvent.isAllDay)

        val titleTextView: TextView = rootView.findViewById(R.id.calendarEventDetailTitle)
        titleTextView.text = calendarEvent.title ?: ""
        titleTextView.setTextColor(mAppearanceProvider.primaryTextColor)

        val descriptionTextView: TextView = rootView.findViewById(R.id.calendarEventDetailDescription)
        descriptionTextView.setTextColor(mAppearanceProvider.primaryTextColor)
        descriptionTextView.setLinkTextColor(mAppearanceProvider.colorAction)
        // LinkMovementMethod makes links in the parsed HTML tappable, drawn in the action colour
        // set above.
        descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        // Both <pre> and </pre> become <p>, so preformatted blocks are parsed as ordinary
        // paragraphs; a null description gives empty text.
        val description = calendarEvent.description?.replace("<pre>", "<p>")?.replace("</pre>", "<p>") ?: ""
        descriptionTextView.text =  HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The button appears only when the event names a form and its end time is in the future or
        // cannot be parsed. The end is parsed afresh here, so the one-day all-day shift above does
        // not apply to this check.
        if (calendarEvent.formId.isNotEmpty() && parseDateTime(calendarEvent.endTime, calendarEvent.isAllDay).let { it == null || it.after(Calendar.getInstance()) }) {
            val formButton: Button = rootView.findViewById(R.id.calendarEventDetailFormButton)

            formButton.visibility = View.VISIBLE
            // The button starts disabled and faded to 0.3 alpha, and onFormReturned restores it
            // once the fetched form proves available.
            formButton.isEnabled = false
            formButton.setBackgroundColor(mAppearanceProvider.colorAction)
            formButton.alpha = 0.3f

            if (calendarEvent.formButtonText.isNotEmpty()) {
                formButton.text = calendarEvent.formButtonText
            }

            formButton.setOnClickListener {
                openForm(calendarEvent)
            }

            // The reply arrives later through formResponseListener, after the button exists in the
            // returned view.
            requestForm(calendarEvent.formId)
        }

        return rootView
    }

    /**
     * Fetches the form for the current environment with the host's user token, which is null when
     * the host is not a GenesisBaseActivity, queued on the fragment's request queue.
     */
    private fun requestForm(formId: String) {
        FMSKitServices.getInstance().getFormForId(
            Endpoints.getEnvironment(context),
            (activity as? GenesisBaseActivity)?.userToken,
            formId,
            formResponseListener,
            mRequestQueue
        )
    }

    override fun onStart() {
        super.onStart()

        // Logs the title (empty if null) and the raw start time on every start, including a return
        // from the form screen; with no item nothing is logged.
        val calendarEvent = arguments?.getParcelable<CalendarItem?>(ARG_CALENDAR_ITEM)

        if (calendarEvent != null) {
            val params = ArrayMap<MetaDataTypes, String>(2)
            params[MetaDataTypes.RESOURCE_NAME] = calendarEvent.title.orEmpty()
            params[MetaDataTypes.RESOURCE_DATE] = calendarEvent.startTime
            AnalyticsEvent.logWithMetaData(MbaTypes.EventType.PAGE_VIEW, MbaTypes.EventNames.CALENDAR_EVENT_DETAIL, params)
        }
    }

    /**
     * Returns null for an empty string or for text the chosen format cannot parse, so callers
     * treat bad and missing times alike. Otherwise it returns a default-zone Calendar set to the
     * parsed instant.
     */
    private fun parseDateTime(time: String, isAllDay: Boolean): Calendar? {
        if (time.isEmpty()) {
            return null
        }

        val date = (if (isAllDay) allDayDateFormat else dateFormat).parseOrNull(time) ?: return null

        return Calendar.getInstance().apply {
            setTime(date)
        }
    }

    private fun setupDateAndTimeView(view: TextView, startTimeCalendar: Calendar?, endTimeCalendar: Calendar?, allDay: Boolean) {
        if (startTimeCalendar == null) {
            return
        }

        view.visibility = View.VISIBLE
        view.setTextColor(mAppearanceProvider.secondaryTextColor)

        val formattedDate: String

        // There are four layouts: a span over several days, either all-day or timed, or a single
        // day, either all-day or timed. A missing end counts as a single day.
        if (endTimeCalendar != null && !DateUtils.isSameDay(startTimeCalendar, endTimeCalendar)) {
            if (allDay) {
                // All-day dates are formatted in UTC, the same zone they were parsed in, and pairs
                // such as "Mar 5" and "Mar 7" fill the multi-day resource string.
                val startDateFormat = SimpleDateFormat("MMM d", Locale.US).setUtcTimeZone()
                val endDateFormat = SimpleDateFormat("MMM d", Locale.US).setUtcTimeZone()
                formattedDate = view.context.getString(R.string.calendar_event_detail_date_multiday_all_day,
                    startDateFormat.format(startTimeCalendar.time),
                    endDateFormat.format(endTimeCalendar.time))
            } else {
                // The braces are literal text around the am/pm marker, so the replacements can
                // lower-case it, e.g. "Mar 5 | 3:30 {PM}" becomes "Mar 5 | 3:30 pm".
                val startDateFormat = SimpleDateFormat("MMM d '|' h:mm {aa}", Locale.US)
                val start = startDateFormat.format(startTimeCalendar.time).replace("{AM}", "am").replace("{PM}", "pm")
                val endDateFormat = SimpleDateFormat("MMM d '|' h:mm {aa}", Locale.US)
                val end = endDateFormat.format(endTimeCalendar.time).replace("{AM}", "am").replace("{PM}", "pm")
                formattedDate = view.context.getString(R.string.calendar_event_detail_date_multiday, start, end)
            }
        } else {
            if (allDay) {
                // A single all-day date reads as month, day and weekday name, e.g. "March 5 | "
                // followed by the weekday, wrapped in the all-day resource string.
                val dateFormat = SimpleDateFormat("MMMM d '|' EEEE", Locale.US).setUtcTimeZone()
                formattedDate = view.context.getString(R.string.calendar_event_detail_date_all_day, dateFormat.format(startTimeCalendar.time))
            } else {
                val dateFormat = SimpleDateFormat("MMMM d '|' EEEE '|' h:mm {aa}", Locale.US)
                // A timed single day adds the time and uses no resource string, e.g. "March 5 |
                // <weekday> | 9:00 am".
                formattedDate = dateFormat.format(startTimeCalendar.time).replace("{AM}", "am").replace("{PM}", "pm")
            }
        }

        view.text = formattedDate
    }

    private fun openForm(calendarItem: CalendarItem) {
        // Only a host activity that supplies user details can open a form; otherwise the tap does
        // nothing.
        val userDetailsProvider = (activity as? IUserDetailsProvider) ?: return

        // Copies the configured colours and theme style into the form screen's appearance. The
        // light style selects the light form theme, and every other value selects the dark one.
        val appearanceObject = AppearanceObject()
        mConfigProvider.configObject.appearance.apply {
            appearanceObject.colorAccent = colorScheme.accent
            appearanceObject.colorAction = colorScheme.action
            appearanceObject.primaryTextColor = textColor.primaryText
            appearanceObject.secondaryTextColor = textColor.secondaryText
            appearanceObject.themeStyle = themeStyle.getmValue()
            appearanceObject.themeId = if (appearanceObject.themeStyle == com.norrevex.genesisapp.helpers.KitUtils.ViewStyle.Light.getmValue()) R.style.FMSKitThemeLight else R.style.FMSKitThemeDark
        }

        // The form screen receives the user's identity and session values, the appearance, the
        // module's form category, the event's form id and title, the branding scheme, and a flag
        // marking a calendar launch.
        val fmsKitIntent = Intent(activity, FormDetailsActivity::class.java)
            .putExtra(Constants.argOrganisationId, userDetailsProvider.organisationId)
            .putExtra(Constants.argUserToken, userDetailsProvider.userToken)
            .putExtra(Constants.SccrmSessionIdTokenParam, userDetailsProvider.sccrmSessionId)
            .putExtra(Constants.sessionTokenParam, userDetailsProvider.sessionToken)
            .putExtra(Constants.tokenParam, userDetailsProvider.etToken)
            .putExtra(Constants.argUserId, userDetailsProvider.userId_2)
            .putExtra(Constants.argUserName, userDetailsProvider.userName)
            .putExtra(Constants.argUserFirstName, userDetailsProvider.userFirstName)
            .putExtra(Constants.argUserLastName, userDetailsProvider.userLastName)
            .putExtra(Constants.argUserPassword, userDetailsProvider.userPassword)
            .putExtra(Constants.argFmsClientId, userDetailsProvider.fmsClientId)
            .putExtra(Constants.argSavedPaymentDetails, userDetailsProvider.savedPaymentDetails as Serializable?)
            .putExtra(Constants.argAppearanceObject, appearanceObject)
            .putExtra(Constants.argCategoryId, mConfigProvider.currentModuleObject.formCategoryId)
            .putExtra(Constants.argFormId, calendarItem.formId)
            .putExtra(Constants.argFormName, calendarItem.title.orEmpty())
            .putExtra(Constants.branded, com.norrevex.genesisapp.helpers.KitUtils.fmsScheme(context))
            .putExtra(Constants.fromCalendar, true)
        startActivity(fmsKitIntent)
    }

    private fun onFormReturned(form: FormObject) {
        // The button is enabled only when the form is both available and before the event date. It
        // is looked up through the current view, so a reply that arrives after the view is gone is
        // dropped.
        if (form.isAvailable && form.isBeforeEventDate) {
            val formButton: Button = view?.findViewById(R.id.calendarEventDetailFormButton) ?: return
            formButton.apply {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    companion object {
        const val ARG_CALENDAR_ITEM = "calendarItem"

        @JvmStatic
        fun newInstance(calendarItem: CalendarItem): CalendarEventDetailFragment {
            return CalendarEventDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CALENDAR_ITEM, calendarItem)
                }
            }
        }
    }
}
