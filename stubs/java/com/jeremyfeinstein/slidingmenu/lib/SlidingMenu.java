/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu). The app only
 * declares a field of this type and never creates or calls one, so the class is empty.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public class SlidingMenu {
}
