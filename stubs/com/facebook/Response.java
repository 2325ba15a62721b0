// Stand-in for the Facebook Android SDK class com.facebook.Response, used so that the app's code
// runs without the real sign-in service.
package com.facebook;

/** Carries nothing: the callbacks only read the user. */
public class Response {
}
