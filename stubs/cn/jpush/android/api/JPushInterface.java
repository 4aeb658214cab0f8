// Stand-in for JPushInterface of the outside push SDK cn.jpush, id and tags kept in
// SharedPreferences "jpush".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static String getRegistrationID(Context context) {
        String id = prefs(context).getString("id", null);
        if (id == null)
            prefs(context)
                    .edit()
                    .putString("id", id = UUID.randomUUID().toString().replace("-", ""))
                    .apply();
        return id;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        prefs(context).edit().putStringSet("tags", tags).apply();
        // Calls back at once with code 0 in this stub, whereas the JPush SDK answers later with
        // the server's result.
        callback.gotResult(0, null, tags);
    }
}
