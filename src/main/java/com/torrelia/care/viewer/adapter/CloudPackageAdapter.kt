/*
 * Shows a list of cloud storage packages as selectable cards and reports taps to an outside
 * listener. The constructor copies the given list once. onBindViewHolder fills each card from a
 * PayInfoBean and paints it as selected or not. A tap goes through onItemClick, which stores the
 * new selection, forwards it to itemClickListener and rebinds every row so only one card keeps the
 * selected background. selectedItem is shared between binding and clicks, and falls back to the
 * first item when nothing is chosen.
 */
package com.torrelia.care.viewer.adapter

import callback.ItemClickListener
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hm.base.BaseApplication
import com.torrelia.care.view.StrikeThroughTextView
import com.torrelia.care.viewer.R
import com.torrelia.framwork.bean.PayInfoBean
import java.util.ArrayList

class CloudPackageAdapter(payInfoBeanList: List<PayInfoBean>?) :
    RecyclerView.Adapter<CloudPackageAdapter.CloudPackageViewHolder>() {
    /**
     * The adapter's own copy of the packages; a null or empty constructor argument leaves it
     * empty, so getItemCount returns 0.
     */
    private val items: MutableList<PayInfoBean> = ArrayList()
    /**
     * Set by a tap, or by binding position 0 while still null; each bound item is compared with it
     * using == to pick that card's background.
     */
    var selectedItem: PayInfoBean? = null
    var itemClickListener: ItemClickListener<PayInfoBean>? = null

    init {
        if (!payInfoBeanList.isNullOrEmpty()) {
            items.clear()
            items.addAll(payInfoBeanList)
        }
    }

    class CloudPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup is forced non-null, so a layout missing any of these ids fails as soon as
         * the holder is built.
         */
        val originalPriceView: StrikeThroughTextView = itemView.findViewById<StrikeThroughTextView>(R.id.original_price_tv)!!
        val currentPriceView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.current_price_tv)!!
        val perDayView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.how_much_per_day)!!
        val packageNameView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.cloud_package_name_tv)!!
        val purchaseTypeView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.purchase_type_tv)!!
        val currencySymbolView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.currency_symbol_tv)!!

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudPackageViewHolder {
        val cloudPackageView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_cloud_package_layout, parent, false)
        return CloudPackageViewHolder(cloudPackageView)
    }

    override fun onBindViewHolder(holder: CloudPackageViewHolder, position: Int) {
        val item = items[position]
        if (TextUtils.isEmpty(item.name).not()) {
            holder.packageNameView.text = item.name
        }
        // Default selection: the first package becomes selected the first time row 0 is bound
        // while nothing is chosen.
        if (position == 0 && selectedItem == null) {
            selectedItem = item
        }
        if (selectedItem == item) holder.itemView.setBackgroundResource(R.drawable.select_cloud_package_bg)
        else holder.itemView.setBackgroundResource(R.drawable.nomal_cloud_package_bg)

        // A value of 1 builds a cycle label from the bean, 2 shows serviceCycleName as given, and
        // any other value hides the label but keeps its space. For example, number 12 with unit
        // "MONTH" and a subscription other than "0" gets the yearly auto-renewal text, while
        // subscription "0" with number 3 formats 3 into the month unit string.
        if (item.showServiceCycle == 1) {
            if (item.subscription.toString() == "0") {
                holder.purchaseTypeView.text = String.format(
                    BaseApplication.getInstance().getString(R.string.unit_month),
                    item.number
                )
            } else {
                if (item.number == 12 && item.unit == "MONTH") {
                    holder.purchaseTypeView.text =
                        BaseApplication.getInstance().getString(R.string.service_auto_renewal_year)
                } else {
                    holder.purchaseTypeView.text =
                        BaseApplication.getInstance().getString(R.string.service_auto_renewal)
                }
            }

        } else if (item.showServiceCycle == 2) {
            holder.purchaseTypeView.visibility = View.VISIBLE
            holder.purchaseTypeView.text = item.serviceCycleName
        } else {
            holder.purchaseTypeView.visibility = View.INVISIBLE
        }
        holder.currencySymbolView.text = item.currency_symbol
        holder.currentPriceView.text = item.price
        // The strike-through original price and the per-day text both come from the tag; a missing
        // or empty value leaves that view untouched.
        if (TextUtils.isEmpty(item.tag?.type2).not()) {
            holder.originalPriceView.text = item.tag?.type2
        }
        if (TextUtils.isEmpty(item.tag?.type3).not()) {
            holder.perDayView.text = item.tag?.type3
        }
        holder.itemView.setOnClickListener {
            onItemClick(item, position, it)
        }

    }

    private fun onItemClick(item: PayInfoBean, position: Int, view: View) {
        this.selectedItem = item
        itemClickListener?.onItemClick(item, position)
        // Rebinds all rows rather than one, so the previously selected card also redraws with the
        // normal background.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
