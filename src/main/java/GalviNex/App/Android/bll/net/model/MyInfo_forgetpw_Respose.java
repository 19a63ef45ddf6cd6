/*
 * Declares no members of its own; everything it has comes from Rspinfo.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_forgetpw_Respose extends Rspinfo {
}
