/*
 * Holds string key constants whose values equal their own field names; the class has no logic.
 */
package vallatix.utils;

public class ShareKeyUtils {
    public final static String FIRST_TIP = "FIRST_TIP";
    public final static String PLAYSPEED = "PLAYSPEED";
    public final static String REPEATCOUNT = "REPEATCOUNT";
    public final static String RANDOMPLAY = "RANDOMPLAY";
    public static final String INTERVALTIME = "INTERVALTIME";
}
