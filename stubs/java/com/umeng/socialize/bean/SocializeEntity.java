/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.bean;

/** What a share service reports along with a finished share (the app reads nothing of it). */
public class SocializeEntity {
}
