package app.instanceid;

import androidx.annotation.n0_2;
import androidx.annotation.p0_2;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

@KeepForSdk
public interface InstanceIdInternal {
  /**
   * Asynchronous counterpart of getToken() that delivers the token through a Task.
   */
  @n0_2
  @KeepForSdk
  Task<String> getTokenTask();

  @KeepForSdk
  void addTokenListener (TokenListener listener);

  @p0_2
  @KeepForSdk
  String getToken();

  @KeepForSdk
  void deleteToken (@n0_2 String senderId, @n0_2 String scope) throws IOException;

  @KeepForSdk
  String getId();

  /**
   * Implement this to be told of each newly issued token.
   */
  @KeepForSdk
  public interface TokenListener {
    @KeepForSdk
    void onNewToken(String newToken);
  }
}
