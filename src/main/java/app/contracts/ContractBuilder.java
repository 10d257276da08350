/*
 * Builder for Kotlin-style contracts: returns, returnsValue and returnsNotNull open a
 * return-condition scope, and callsInPlace declares how a lambda argument is invoked, with the
 * nested helper filling in an omitted invocation kind.
 */
package app.contracts;

import kotlin.contracts.InvocationKind;
import kotlin.Function;
import kotlin.SinceKotlin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@kotlin.internal.ContractsDsl
@SinceKotlin(
        version = "1.3"
)
@ExperimentalContracts
public interface ContractBuilder {
    @NonNull
    @kotlin.internal.ContractsDsl
    ReturnsNullScope returns();

    @NonNull
    @kotlin.internal.ContractsDsl
    ReturnsNullScope returnsValue(@Nullable Object value);

    @NonNull
    @kotlin.internal.ContractsDsl
    ReturnsNotNullScope returnsNotNull();

    @NonNull
    @kotlin.internal.ContractsDsl
    <R> ConditionalEffect callsInPlace(@NonNull Function<? extends R> lambda, @NonNull InvocationKind kind);

    final class ContractBuilderDefaults {
        /**
         * Stands in for a callsInPlace call that leaves out kind: bit 2 of defaultMask marks the
         * second argument as omitted, so mask 2 passes InvocationKind.UNKNOWN and mask 0 keeps the
         * given kind. A non-null passToOverload is refused with UnsupportedOperationException
         * instead of being forwarded.
         */
        public static ConditionalEffect callsInPlace(ContractBuilder builder, Function lambda, InvocationKind kind, int defaultMask, Object passToOverload) {
            if (passToOverload != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            } else {

                return builder.callsInPlace(lambda, (defaultMask & 2) != 0 ? InvocationKind.UNKNOWN : kind);
            }
        }
    }
}
