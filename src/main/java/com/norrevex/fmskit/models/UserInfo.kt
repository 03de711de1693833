/*
 * Holds a user's name, email, address and zip code as plain strings.
 */
package com.norrevex.fmskit.models

data class UserInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val address: String,
    val zipCode: String
)
