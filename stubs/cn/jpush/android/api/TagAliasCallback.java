// Stand-in for TagAliasCallback of the outside push SDK cn.jpush.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
