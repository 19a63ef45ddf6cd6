/*
 * Registers a device for push messages under the user's token. It is write-only.
 */
package GalviNex.App.Android.bll.net.model;

public class Push_addDevice_Request {
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int platform;
	private String token;
	private String device;
	/**
	 * Separate from token: devicetoken names the device, while token is the user's login token.
	 */
	private String devicetoken;

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}
}
