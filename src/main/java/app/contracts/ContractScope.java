package app.contracts;

import kotlin.SinceKotlin;

/**
 * Common root of all scope and effect types here, with no members.
 */
@kotlin.internal.b_2
@SinceKotlin(
        version = "1.3"
)
@ExperimentalContracts
public interface ContractScope {
}
