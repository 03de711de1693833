/*
 * Holds the two string vocabularies used in analytics events. Each enum constant carries the exact
 * text that AnalyticsEvent sends as eventType or eventName, so renaming a constant is harmless but
 * changing its string changes what is reported.
 */
package com.norrevex.genesisapp.analytics

object MbaTypes {
    enum class EventType(val eventType: String) {
        SETUP("Setup"),
        PAGE_VIEW("PageView"),
        SERMON("Sermon"),
        LIVE_STREAM("LiveStream"),
        EVENT_FORM("EventForm"),
        CALENDAR_FORM("CalendarForm"),
        CONTACT_FORM("ContactForm"),
        CHECKIN("CheckIn"),
        PROFILE("Profile"),
        MESSAGE("Message")
    }

    /**
     * Names are independent of EventType; logPageView, for example, pairs PAGE_VIEW with any of
     * these.
     */
    enum class EventNames(val eventName: String) {
        CHURCH_SELECTION("ChurchSelection"),
        GET_CONFIG("GetConfig"),
        SESSION_START("SessionStart"),
        DISCOVER("Discover"),
        SERMONS("Sermons"),
        EVENTS("Events"),
        CONTACT("Contact"),
        PRAYER_REQUEST("PrayerRequest"),
        PEOPLE("People"),
        GIVING("Giving"),
        GIVING_HISTORY("GivingHistory"),
        GIVING_SPECIAL("SpecialDonations"),
        GIVING_SPECIAL_DETAIL("SpecialDonationDetails"),
        DIRECTORY("Directory"),
        MY_GROUPS("MyGroups"),
        GROUP_FINDER("GroupFinder"),
        GROUP_DETAILS("GroupDetails"),
        PLAY("Play"),
        SUBMIT("Submit"),
        /**
         * The sent strings here contain hyphens and differ from the constant names.
         */
        CHECKIN_LAUNCH("Check-in"),
        CHECKIN_QRCODE("Check-inQRCode"),
        CHECKIN_BADGECODE("Check-inBadgeCode"),
        MESSAGES("Messages"),
        MESSAGE_DETAIL("MessageDetail"),
        PROFILE("Profile"),
        EDIT_PROFILE("EditProfile"),
        SIGN_IN("SignIn"),
        SIGN_UP("SignUp"),
        PAYMENT_METHODS("PaymentMethods"),
        ADD_PAYMENT_METHOD("AddPaymentMethod"),
        SERMON_DETAIL("SermonDetail"),
        EVENT_DETAIL("EventDetail"),
        PERSON_DETAILS("PersonDetails"),
        READ("Read"),
        EDIT("Edit"),
        /**
         * Sends "CheckIn", the same text EventType.CHECKIN uses; the two enums do not share values
         * by reference.
         */
        CHECK_IN("CheckIn"),
        CALENDAR("Calendar"),
        CALENDAR_EVENT_DETAIL("CalendarEventDetail"),
        CALENDAR_EVENT_FORM("CalendarEventForm")
    }
}
