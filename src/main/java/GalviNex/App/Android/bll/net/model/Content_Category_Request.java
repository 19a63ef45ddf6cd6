/*
 * Holds a single timestamp, kept as a String rather than a number, null until set_timestamp runs.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_Category_Request {
    private String _timestamp;

    public String get_timestamp() {
        return _timestamp;
    }

    public void set_timestamp(String _timestamp) {
        this._timestamp = _timestamp;
    }
}
