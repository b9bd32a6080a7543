@file:JvmName("RemoteConfigKt")

package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Stand-in for firebase-config-ktx: `Firebase.remoteConfig` on the remote-config stand-in. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
