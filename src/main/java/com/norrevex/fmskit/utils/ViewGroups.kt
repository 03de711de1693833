/*
 * Extension helpers that list a ViewGroup's direct children, list every descendant in depth-first
 * pre-order, and find the first direct child of a given class.
 */
package com.norrevex.fmskit.utils

import android.view.View
import android.view.ViewGroup

val ViewGroup.nestedChildren: List<View>
    get() {
        val allChildren = mutableListOf<View>()
        this.children.forEach { view ->
            allChildren.add(view)
            if (view is ViewGroup) {
                allChildren.addAll(view.nestedChildren)
            }
        }
        return allChildren
    }

/**
 * Only direct children are searched, not nestedChildren; returns null when none is an instance of
 * typeClass.
 */
fun <T> ViewGroup.firstChildWithType(typeClass: Class<T>): T? {
    this.children.forEach { view ->
        if (typeClass.isInstance(view)) {
            return view as T
        }
    }
    return null
}

val ViewGroup.children: List<View>
    get() {
        return (0 until this.childCount).map { getChildAt(it) }
    }
