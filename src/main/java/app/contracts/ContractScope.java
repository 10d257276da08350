/*
 * Empty root that the scope and effect interfaces extend, directly or through ReturnsScope.
 */
package app.contracts;

import kotlin.SinceKotlin;

@kotlin.internal.ContractsDsl
@SinceKotlin(
        version = "1.3"
)
@ExperimentalContracts
public interface ContractScope {
}
