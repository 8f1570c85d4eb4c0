/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package zenvifen.com.cn.epovivo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="zenvifen.com.cn.epovivo.permission.JPUSH_MESSAGE";
    }
}
