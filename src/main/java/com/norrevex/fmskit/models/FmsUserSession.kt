/*
 * Holds one shared session: onLogin replaces it with a new session built from the given values,
 * onLogout clears it, and get returns it, or null before any login and after logout.
 */
package com.norrevex.fmskit.models

class FmsUserSession (
    val type: Type,
    val userInfo: UserInfo,
    val userId: Int,
    val token: String
){
    enum class Type {
        EasyTithe, SimpleChurch
    }

    companion object {
        private var instance: FmsUserSession? = null

        @JvmStatic
        fun get(): FmsUserSession? {
            return instance
        }

        @JvmStatic
        fun onLogin(type: Type, userInfo: UserInfo, userId: Int, token: String) {
            instance = FmsUserSession(type, userInfo, userId, token)
        }

        @JvmStatic
        fun onLogout() {
            instance = null
        }
    }
}
