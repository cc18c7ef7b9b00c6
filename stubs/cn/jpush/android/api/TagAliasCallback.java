/* Stand-in for the JPush SDK's tag/alias result callback interface. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	public void gotResult(int code, String alias, Set<String> tags);
}
