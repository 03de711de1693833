package com.norrevex.fmskit.services

/**
 * What a service call hands its listener when it answers with a value rather than a map: whether
 * the call succeeded and, if so, what it returned (null on failure).
 */
data class Result<out T>(val success: Boolean, val data: T?)
