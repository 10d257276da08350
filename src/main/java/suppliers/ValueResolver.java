/*
 * Resolves a value from a supplier; marked to be called on worker threads.
 */
package suppliers;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface ValueResolver {
 <T> T resolve(ValueSupplier<T> valueSupplier);

 public interface ValueSupplier<T>{
  public T get();
 }
}
