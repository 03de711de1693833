/*
 * Deployment environments whose env string becomes the analytics host's subdomain.
 */
package mb.android.kits.analytics.network

enum class AnalyticsEnvironment(val env: String) {
    DEV("dev"),
    TEST("test"),
    BETA("beta"),
    INT("int"),
    STAGING("staging"),
    PROD("prod"),
}
