/*
 * Returned by returnsNotNull; it adds nothing to ReturnsScope.
 */
package app.contracts;

import kotlin.SinceKotlin;

@kotlin.internal.ContractsDsl
@SinceKotlin(
        version = "1.3"
)
@ExperimentalContracts
public interface ReturnsNotNullScope extends ReturnsScope {
}
