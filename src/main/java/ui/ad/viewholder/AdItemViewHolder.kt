/*
 * Looks up an ad item's content container, close button and divider in the item view once, at
 * construction; any missing view makes the !! throw NullPointerException.
 */
package ui.ad.viewholder

import android.view.View
import android.widget.FrameLayout

import com.torrelia.care.viewer.R

class AdItemViewHolder(itemView: View) {
    var adContent: FrameLayout

    var closeButton: View

    var dividerView: View

    init {
        adContent = itemView.findViewById<FrameLayout>(R.id.ad_item_content)!!
        closeButton = itemView.findViewById<View>(R.id.close_button)!!
        dividerView = itemView.findViewById<View>(R.id.divider_tv)!!
    }
}
