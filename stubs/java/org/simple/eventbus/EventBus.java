/*
 * Stand-in for the AndroidEventBus library (org.simple.eventbus). Written from this app's callers only:
 * getDefault, register, unregister and post(event, tag).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A tag-based event bus. register(subscriber) finds the methods annotated with @Subcriber on the
 * subscriber's class and its superclasses (private ones too); post(event, tag) calls every registered
 * method with that tag, with the event as its one argument, on the main thread. An object registered
 * twice is kept once.
 */
public class EventBus {

	private static final String TAG = "EventBus";

	private static EventBus sDefault;

	/** Registered objects, each with its subscriber methods; guarded by "this". */
	private final List<Registration> registrations = new ArrayList<Registration>();

	private Handler mainHandler;

	public static synchronized EventBus getDefault() {
		if (sDefault == null) {
			sDefault = new EventBus();
		}
		return sDefault;
	}

	/** Registers every @Subcriber method of the object. Registering the same object again does nothing. */
	public void register(Object subscriber) {
		if (subscriber == null) {
			return;
		}
		synchronized (this) {
			if (indexOf(subscriber) >= 0) {
				return;
			}
			List<Method> methods = new ArrayList<Method>();
			for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					Subcriber s = m.getAnnotation(Subcriber.class);
					if (s == null) {
						continue;
					}
					if (m.getParameterTypes().length != 1) {
						Log.w(TAG, "ignored " + m + ": a subscriber method takes one argument");
						continue;
					}
					if (overridden(methods, m)) {
						continue;
					}
					m.setAccessible(true);
					methods.add(m);
				}
			}
			registrations.add(new Registration(subscriber, methods));
		}
	}

	/** Stops delivering events to the object. */
	public void unregister(Object subscriber) {
		synchronized (this) {
			int i = indexOf(subscriber);
			if (i >= 0) {
				registrations.remove(i).active = false;
			}
		}
	}

	/** Delivers the event to every registered method with this tag, on the main thread. */
	public void post(final Object event, final String tag) {
		final List<Delivery> deliveries = new ArrayList<Delivery>();
		synchronized (this) {
			for (Registration r : registrations) {
				for (Method m : r.methods) {
					String t = m.getAnnotation(Subcriber.class).tag();
					if (t.equals(tag == null ? "" : tag) && accepts(m, event)) {
						deliveries.add(new Delivery(r, m));
					}
				}
			}
		}
		if (deliveries.isEmpty()) {
			return;
		}
		Runnable run = new Runnable() {
			@Override
			public void run() {
				for (Delivery d : deliveries) {
					d.deliver(event);
				}
			}
		};
		// Delivery is always on the main thread here, while in AndroidEventBus a @Subcriber's mode
		// can choose the posting thread or a background thread instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			run.run();
		} else {
			mainHandler().post(run);
		}
	}

	private synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private int indexOf(Object subscriber) {
		for (int i = 0; i < registrations.size(); i++) {
			if (registrations.get(i).subscriber == subscriber) {
				return i;
			}
		}
		return -1;
	}

	/** True if a subclass method already found has the same name and parameter. */
	private static boolean overridden(List<Method> found, Method m) {
		for (Method f : found) {
			if (f.getName().equals(m.getName()) && f.getParameterTypes()[0] == m.getParameterTypes()[0]
					&& !java.lang.reflect.Modifier.isPrivate(m.getModifiers())) {
				return true;
			}
		}
		return false;
	}

	private static boolean accepts(Method m, Object event) {
		Class<?> type = m.getParameterTypes()[0];
		if (event == null) {
			return !type.isPrimitive();
		}
		return wrap(type).isInstance(event);
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		return type;
	}

	private static final class Registration {
		final Object subscriber;
		final List<Method> methods;
		volatile boolean active = true;

		Registration(Object subscriber, List<Method> methods) {
			this.subscriber = subscriber;
			this.methods = methods;
		}
	}

	private static final class Delivery {
		final Registration registration;
		final Method method;

		Delivery(Registration registration, Method method) {
			this.registration = registration;
			this.method = method;
		}

		void deliver(Object event) {
			// An object unregistered between post and delivery gets nothing.
			if (!registration.active) {
				return;
			}
			try {
				method.invoke(registration.subscriber, event);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new IllegalStateException(cause);
			}
		}
	}
}
