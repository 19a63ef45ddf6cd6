/*
 * Holds one city entry of a province's citylist. Only the name is kept.
 */
package GalviNex.App.Android.bll.net.model;

public class AllCity {
	private String name;

	public String getName() {
		return name;
	}
}
