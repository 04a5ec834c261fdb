/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface): push is a service that is not rebuilt here.
 * It keeps the alias and tags the app asks for, so that a run can see what was asked of it.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

    /** sequence -> alias that the app asked for */
    public static final Map<Integer, String> aliases = new HashMap<>();
    /** sequence -> tags that the app asked for */
    public static final Map<Integer, Set<String>> tags = new HashMap<>();

    public static void setAlias(Context context, int sequence, String alias) {
        aliases.put(sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        aliases.remove(sequence);
    }

    public static void setTags(Context context, int sequence, Set<String> tagSet) {
        tags.put(sequence, new HashSet<>(tagSet));
    }

    public static void cleanTags(Context context, int sequence) {
        tags.remove(sequence);
    }

    public static void resumePush(Context context) {
        // 推送服务不在此重建
    }
}
