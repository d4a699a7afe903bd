// Stand-in for the crash-report service's Crashlytics kit (not served): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
