/*
 * Turns a request object into form fields and starts a RequestAsyncTask for them. RequestData and
 * UploadPic_Data both read the object through toParams at call time, build the task and hand it to
 * start, which ensures execution begins on the main thread. One shared instance comes from
 * getRequestNet; it holds no other state.
 */
package GalviNex.App.Android.bll.net;

import GalviNex.App.Android.bll.net.RequestAsyncTask.ResponseCallBack;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求
 * Sends a request object to a server address. The fields of the object (its declared non-static
 * fields and those of its superclasses, private ones too) go under their Java names; null fields
 * and int fields equal to Integer.MIN_VALUE are left out, and a null request sends no fields.
 * The callback always comes on the main thread. Callable from any thread.
 */
public class RequestNet {

	private static RequestNet requestNet;

	private RequestNet() {
	}

	/**
	 * Synchronized, so threads calling at the same time share a single instance.
	 */
	public static synchronized RequestNet getRequestNet() {
		if (requestNet == null) {
			requestNet = new RequestNet();
		}
		return requestNet;
	}

	/**
	 * POST application/x-www-form-urlencoded (UTF-8) of the request's fields.
	 *
	 * @return the running task; cancel(true) stops its callback
	 */
	public RequestAsyncTask RequestData(Context context, String url, Object request,
			ResponseCallBack callBack) {
		RequestAsyncTask task = new RequestAsyncTask(url, toParams(request), null, callBack);
		start(task);
		return task;
	}

	/**
	 * POST multipart/form-data: the request's fields plus each file as a part named "file".
	 */
	public RequestAsyncTask UploadPic_Data(Context context, String url, Object request,
			ResponseCallBack callBack, ArrayList<File> files) {
		// A copy, so the caller's later list changes do not alter the upload; a null or empty list
		// makes the task send a plain urlencoded form, not multipart.
		ArrayList<File> copy = files == null ? new ArrayList<File>() : new ArrayList<File>(files);
		RequestAsyncTask task = new RequestAsyncTask(url, toParams(request), copy, callBack);
		start(task);
		return task;
	}

	/** Starts the task on the main thread, on the thread pool so requests run side by side. */
	private void start(final RequestAsyncTask task) {
		// AsyncTask must be executed from the main thread; from other threads the start is posted
		// to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// A task cancelled before the posted Runnable runs is never started, so
					// nothing is sent.
					if (!task.isCancelled()) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			});
		}
	}

	/**
	 * The request's fields as text, read now so that later changes to the object are not sent.
	 */
	static Map<String, String> toParams(Object request) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (request == null) {
			return params;
		}
		// Subclass first, so a field hiding one of its superclass wins.
		for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || field.isSynthetic()) {
					continue;
				}
				String name = field.getName();
				// A name already taken from a subclass is skipped, so a hidden superclass field is
				// never sent.
				if (params.containsKey(name)) {
					continue;
				}
				Object value;
				try {
					// Lets private fields be read; a field that still cannot be read is skipped
					// instead of failing the request.
					field.setAccessible(true);
					value = field.get(request);
				} catch (Exception e) {
					continue;
				}
				if (value == null) {
					continue;
				}
				// Integer.MIN_VALUE marks an int left unset: {teamId=5, page=MIN_VALUE, name=null}
				// yields only teamId=5.
				if (value instanceof Integer && ((Integer) value).intValue() == Integer.MIN_VALUE) {
					continue;
				}
				// String.valueOf gives "true" for a boolean and "1.5" for a double, and any other
				// object is sent as its toString text.
				params.put(name, String.valueOf(value));
			}
		}
		return params;
	}
}
