/*
 * Lazily builds one instance from an argument with double-checked locking; the argument only
 * matters on the first call.
 */
package com.torrelia.framwork.utiles

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {

        val i = instance

        if (i != null) {
            return i

        }


        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {

                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator releases whatever the lambda captured once the instance
                // exists.
                creator = null
                created

            }
        }
    }

}
