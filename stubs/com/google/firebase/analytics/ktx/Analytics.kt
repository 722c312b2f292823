// Stand-in for Firebase Analytics' Kotlin extension Firebase.analytics: the app's one FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val firebaseAnalytics = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = firebaseAnalytics
