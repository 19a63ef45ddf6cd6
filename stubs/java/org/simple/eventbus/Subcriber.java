/*
 * Stand-in for the AndroidEventBus library (org.simple.eventbus, an early release whose annotation is
 * spelled "Subcriber"). Written from this app's callers only.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object as a receiver of the events posted with the same tag.
 * The method takes one argument: the posted event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcriber {

	/** The tag the method listens to. */
	String tag() default "";
}
