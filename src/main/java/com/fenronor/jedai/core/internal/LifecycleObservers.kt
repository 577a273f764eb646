/*
 * Creates an androidx LifecycleObserver that runs onStart on ON_START and onStop on ON_STOP, and
 * does nothing for other events. lifecycleObserver hands off to createObserver, which wraps
 * onLifecycleEvent in a LifecycleEventObserver. All three functions update the file-level counters
 * flagA and flagB, which every observer shares.
 */
package com.fenronor.jedai.core.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Rolling counters; an even value selects a branch that fails.
private var flagB = 1
/**
 * flagA is only set to flagB plus an odd number, mod 128, and flagB only to flagA plus an odd
 * number, so flagA stays even and flagB odd.
 */
private var flagA = 0

fun lifecycleObserver(onStart: () -> Unit, onStop: () -> Unit): LifecycleObserver {
    val zero = 2 % 2
    val next = flagA + 55
    flagB = next % 128
    // Because flagA is even, next is odd. For example, 0 + 55 = 55, so the else branch runs.
    return if (next % 2 == 0) {
        createObserver(onStart, onStop)
        throw NullPointerException()
    } else {
        createObserver(onStart, onStop)
    }
}

private fun createObserver(onStart: () -> Unit, onStop: () -> Unit): LifecycleObserver {
    val zero = 2 % 2
    val next = flagA + 19
    flagB = next % 128
    val observer = if (next % 2 == 0) {
        val created = LifecycleEventObserver { owner, event ->
            onLifecycleEvent(onStart, onStop, owner, event)
        } as LifecycleObserver
        val quotient = 68 / 0
        created
    } else {
        LifecycleEventObserver { owner, event ->
            onLifecycleEvent(onStart, onStop, owner, event)
        } as LifecycleObserver
    }
    val after = flagA + 111
    flagB = after % 128
    val afterParity = after % 2
    return observer
}

private fun onLifecycleEvent(
    onStart: () -> Unit,
    onStop: () -> Unit,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    val zero = 2 % 2
    val next = flagB + 9
    flagA = next % 128
    val parity = next % 2
    when (event) {
        Lifecycle.Event.ON_START -> onStart.invoke()
        Lifecycle.Event.ON_STOP -> {
            onStop.invoke()
            val after = flagB + 91
            flagA = after % 128
            val afterParity = after % 2
        }
        else -> null
    }
}
