/*
 * Scope reached after a returns call, and returns(boolean) narrows it to an effect tied to a
 * boolean result.
 */
package app.contracts;

import androidx.annotation.NonNull;

import kotlin.SinceKotlin;

@kotlin.internal.ContractsDsl
@SinceKotlin(
  version = "1.3"
)
@ExperimentalContracts
public interface ReturnsScope extends ContractScope {
  @NonNull
  @kotlin.internal.ContractsDsl
  @ExperimentalContracts
  ReturnsEffect returns(boolean value);
}
