// Stand-in for the Facebook Android SDK class com.facebook.model.GraphUser, used so that the
// app's code runs without the real sign-in service.
package com.facebook.model;

/** The signed-in account's profile. */
public interface GraphUser {
    String getId();

    String getName();
}
