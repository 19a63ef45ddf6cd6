/*
 * Base reply with getters only. Because returncode is a String, it must be compared with
 * equals("0"), not with ==.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * Envelope of every reply: returncode and message. Serializable, so the responses that extend it
 * keep both fields when they travel in an Intent.
 */
public class Rspinfo implements Serializable {
	/**
	 * This covers only the two base fields; subclasses keep their own serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * "0" is success; any other code comes with a message to show.
	 */
	private String returncode;
	private String message;

	public String getReturncode() {
		return returncode;
	}

	public String getMessage() {
		return message;
	}
}
