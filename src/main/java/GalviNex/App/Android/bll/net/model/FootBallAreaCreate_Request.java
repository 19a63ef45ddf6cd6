/*
 * The request is write-only. lat and lon are doubles here, while FootBallAreaInfo stores them as
 * floats, so a pitch read back carries fewer digits than the point sent.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * Creates a pitch (address, name, lat, lon). The pitch list near a point (IP_FOOTBALLAREALIST)
 * sends this class too with only lat, lon and token set: address and name stay null and are not sent.
 */
public class FootBallAreaCreate_Request {
	private String address;
	private String name;
	/**
	 * Unset, this is 0.0, which is still a real coordinate, so callers must set both lat and lon.
	 */
	private double lat;
	private double lon;
	private String token;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
