/*
 * Keeps at most one observer on a MutableLiveData and hands it each new value at most once.
 * observe and observeForever both go through wrapObserver, which detaches any earlier observer and
 * registers a wrapper that stops forwarding after its first delivery. setValue and postValue clear
 * lastEventHandled so the next delivery goes through. Values set while no observer is attached are
 * dropped rather than stored.
 */
package com.norrevex.fmskit.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleObserverTransientLiveEvent<T> : MutableLiveData<T>() {
    private var observerWrapper: Observer<T>? = null
    private var wrappedObserver: Observer<in T>? = null
    /**
     * Set on the first forwarded onChanged and cleared only by setValue or postValue, so LiveData
     * re-sending the current value when an owner becomes active again is swallowed.
     */
    private var lastEventHandled: Boolean = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrapObserver(observer));
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrapObserver(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        this.run {
            // The original observer passed to observe matches, as does the internal wrapper when the
            // base LiveData removes it; the internal wrapper is never exposed to callers.
            if (wrappedObserver == observer || observerWrapper == observer) {
                removeObserver()
            }
        }
    }

    override fun removeObservers(owner: LifecycleOwner) {
        // The owner is ignored: the single observer is detached whatever lifecycle it was bound
        // to.
        removeObserver()
    }

    fun removeObserver() {
        observerWrapper?.let { super.removeObserver(it) }
        observerWrapper = null
        wrappedObserver = null
    }

    private fun wrapObserver(observer: Observer<in T>): Observer<T> {
        // Detaches the previous wrapper first, so a second observe call replaces the first
        // observer instead of adding one.
        removeObserver()
        wrappedObserver = observer
        observerWrapper = object : Observer<T> {
            override fun onChanged(t: T) {
                if (lastEventHandled)
                    return
                lastEventHandled = true
                observer.onChanged(t)
            }
        }
        return observerWrapper!!
    }

    @MainThread
    override fun setValue(value: T?) {
        // With no observer, the value never reaches LiveData, so a later observer does not receive
        // this stale event.
        if (wrappedObserver == null) return
        lastEventHandled = false
        super.setValue(value)
    }

    override fun postValue(value: T) {
        if (wrappedObserver == null) return
        lastEventHandled = false
        super.postValue(value)
    }
}
