/*
 * ProxySelector singleton that answers every non-null URI with a one-element list holding
 * Proxy.NO_PROXY, so connections go direct. A null URI throws IllegalArgumentException, and
 * reported connection failures are ignored.
 */
package app.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NoProxySelector extends ProxySelector {
  public static final NoProxySelector instance;

  @Override
  @NonNull
  public List<Proxy> select(@Nullable URI uri) {
    if (uri == null) {
      throw new IllegalArgumentException("uri must not be null".toString());
    } else {
      return CollectionsKt.listOf(Proxy.NO_PROXY);
    }
  }

  @Override
  public void connectFailed(@Nullable URI uri, @Nullable SocketAddress sa, @Nullable IOException ioe) {
  }

  /**
   * Private, so the instance built in the static block is the only object of this class.
   */
  private NoProxySelector() {
  }

  static {
    NoProxySelector selector = new NoProxySelector();
    instance = selector;
  }
}
