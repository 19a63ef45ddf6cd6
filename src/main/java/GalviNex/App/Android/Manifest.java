/*
 * Declares one custom permission name that the push service needs.
 */
package GalviNex.App.Android;

public final class Manifest {
    public static final class permission {
        /**
         * 开启推送所需权限
         */
        public static final String Android = "getui.permission.GetuiService.GalviNex.App.Android";
    }
}
