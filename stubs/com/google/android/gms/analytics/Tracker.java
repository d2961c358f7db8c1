// Stand-in for play-services-analytics, which no registry here serves: the app only declares a field of
// this type, so it has no members.
package com.google.android.gms.analytics;

public class Tracker {
}
