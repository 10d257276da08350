/*
 * Lets a callable report its arity and take its arguments as one vararg array.
 */
package functions

import kotlin.jvm.internal.FunctionBase
import kotlin.SinceKotlin

@SinceKotlin("1.3")
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    override val arity: Int

    public fun callWithArgs(vararg args: Any?): R
}
