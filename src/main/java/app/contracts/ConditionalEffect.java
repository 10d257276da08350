/*
 * Returned by callsInPlace; a contract scope with no members of its own.
 */
package app.contracts;

import kotlin.SinceKotlin;

@kotlin.internal.ContractsDsl
@SinceKotlin(
        version = "1.3"
)
@ExperimentalContracts
public interface ConditionalEffect extends ContractScope {
}
