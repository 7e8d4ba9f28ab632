package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config: only the type, which HomeFragment declares a field of.
 */
public class FirebaseRemoteConfig {
}
