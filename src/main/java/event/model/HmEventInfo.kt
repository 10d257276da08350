/*
 * Mutable holder pairing a typed payload with id, key, value and token strings.
 */
package event.model

data class HmEventInfo<T>(
    var data: T,
    var id: String = "",
    var key: String = "",
    var value: String = "",
    var token:String=""
)
