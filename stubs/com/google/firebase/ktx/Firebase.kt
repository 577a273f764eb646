/*
 * Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which can't be had
 * here: no registry serves it. The stand-in Remote Config hangs its Firebase.remoteConfig on it.
 */
package com.google.firebase.ktx

object Firebase
