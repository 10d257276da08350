/*
 * Token access contract: getTokenTask yields the token asynchronously as a Task, getToken returns
 * it directly or null, and handlers added with addTokenListener receive new tokens through
 * onNewToken. deleteToken, which may throw IOException, takes a sender id and a scope, and getId
 * returns a String id.
 */
package app.instanceid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

@KeepForSdk
public interface InstanceIdInternal {
  @NonNull
  @KeepForSdk
  Task<String> getTokenTask();

  @KeepForSdk
  void addTokenListener (TokenListener listener);

  @Nullable
  @KeepForSdk
  String getToken();

  @KeepForSdk
  void deleteToken (@NonNull String senderId, @NonNull String scope) throws IOException;

  @KeepForSdk
  String getId();

  @KeepForSdk
  public interface TokenListener {
    @KeepForSdk
    void onNewToken(String newToken);
  }
}
