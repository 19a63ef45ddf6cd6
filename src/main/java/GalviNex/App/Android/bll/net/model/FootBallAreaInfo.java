/*
 * Describes one pitch: id, name, address and position. It is read-only.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * A pitch. Serializable: it travels as the "FBAI" extra.
 */
public class FootBallAreaInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String address;
	/**
	 * A float holds about seven significant digits, so a latitude sent as 31.2345678 comes back as
	 * about 31.23457.
	 */
	private float lat;
	private float lon;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public float getLat() {
		return lat;
	}

	public float getLon() {
		return lon;
	}
}
