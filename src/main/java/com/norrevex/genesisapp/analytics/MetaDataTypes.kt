/*
 * Metadata keys for analytics events; each constant's string is the key written into the event's
 * metadata map.
 */
package com.norrevex.genesisapp.analytics

enum class MetaDataTypes(val metaDataType: String) {
    RESOURCE_ID("resourceId"),
    RESOURCE_NAME("resourceName"),
    RESOURCE_DATE("resourceDate"),
    FORM_ID("formId"),
    PROJECT_VERSION_ID("projectVersionId"),
    CUSTOM_PAGE_NAME("customPageName"),
    SESSION_ID("sessionId")
}
