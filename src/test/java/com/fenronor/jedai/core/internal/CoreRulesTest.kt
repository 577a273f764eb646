package com.fenronor.jedai.core.internal

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Pair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TreeSet

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    @Test
    fun aListenerAddedAgainIsNotRegisteredTwice() {
        // A sorted set of registrations, as the listener components keep them.
        val entries = TreeSet<ListenerRegistration<Runnable>>()
        val handler = Handler(Looper.getMainLooper())
        val listeners = List(3) { Thread() }
        listeners.forEach { entries.add(ListenerRegistration(handler, it, PriorityOrder.DEFAULT)) }
        entries.add(ListenerRegistration(handler, listeners[0], PriorityOrder.DEFAULT))
        assertEquals(3, entries.size)
    }

    @Test
    fun anEmptiedClusterTakesTheNextPoint() {
        val cluster = LocationCluster(Pair(1L, Location("gps")), 0)
        cluster.removeByKey(1L)
        assertTrue(cluster.tryAdd(Pair(2L, Location("gps")), 0.0))
    }

    @Test
    fun anExerciseFallsOnItsDayOfTheYear() {
        assertEquals(354, Exercise(2026, 12, 0, 20, 1, "walk", 0).dayOfYear)
    }
}
