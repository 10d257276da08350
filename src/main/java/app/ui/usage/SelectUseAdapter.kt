/*
 * Shows a list of UseModel entries as selectable tiles, tracks one selected entry and lets the
 * user add custom entries inline. Callers fill it through submitList and register callbacks;
 * binding reports the first preselected item, and taps move the selection and rebind every row.
 * Tapping the non-custom item whose uuid is "2000" turns that row into a text box. Confirming the
 * text creates a custom model, appends it to the list saved under "custom_device_name" and inserts
 * it before the last row. Custom rows show a close button that only forwards the item to the
 * delete callback.
 */
package app.ui.usage

import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.hm.base.BaseApplication
import com.torrelia.care.viewer.R
import com.torrelia.framwork.bean.UseModel
import com.torrelia.framwork.utiles.PreferenceHelper
import java.util.UUID
import listeners.ResultCallback

class SelectUseAdapter : RecyclerView.Adapter<SelectUseAdapter.ViewHolder>() {
    val items: MutableList<UseModel> = mutableListOf()
    private var deleteCallback: ResultCallback<UseModel>? = null
    private var selectCallback: ResultCallback<UseModel>? = null
    /**
     * Last item seen as selected, either in bind or by a tap; its isSelect flag is cleared when
     * another item is tapped.
     */
    var selectedModel: UseModel? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        Glide.with(BaseApplication.getInstance()).load(item.icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.use_custom_img)//默认图
            .error(R.drawable.use_custom_img)//加载错误显示图
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(holder.icon)

        holder.nameView.text = item.name

        // Holders are recycled, so a row left in input mode by an earlier tap must be reset to
        // icon-and-name display here.
        holder.icon.visibility = View.VISIBLE
        holder.nameView.visibility = View.VISIBLE
        holder.nameInput.visibility = View.GONE

        if (item.isSelect){
            // Reports a selection that came with the data only while no selection has been
            // recorded yet, so later rebinds of the same item don't call back again.
            if (selectedModel == null){
                if (selectCallback != null) {
                    selectCallback!!.onResult(item)
                }
            }
            selectedModel = item
            holder.itemLayout.setBackgroundResource(R.drawable.round_3978fb_edge_bg)
        }else{
            holder.itemLayout.setBackgroundResource(R.drawable.round_f8f8f8_bg)
        }

        if (item.isCustom){
            holder.closeButton.visibility = View.VISIBLE
        }else{
            holder.closeButton.visibility = View.GONE
        }

        holder.closeButton.setOnClickListener{
            if (deleteCallback != null) {
                deleteCallback!!.onResult(item)
            }
        }


        holder.itemView.setOnClickListener {
            // This row doesn't change the selection; it swaps its icon and name for the input box
            // and returns early.
            if (!item.isCustom && item.uuid == "2000"){//点击自定义时
                holder.itemLayout.setBackgroundResource(R.drawable.round_3978fb_edge_bg)
                holder.icon.visibility = View.GONE
                holder.nameView.visibility = View.GONE
                holder.nameInput.visibility = View.VISIBLE  // 显示输入框
                holder.nameInput.requestFocus()  // 获取焦点

                // 关键：监听键盘事件
                holder.nameInput.setOnEditorActionListener { view, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                        holder.icon.visibility = View.VISIBLE
                        holder.nameView.visibility = View.VISIBLE
                        holder.nameInput.visibility = View.GONE  // 隐藏输入框

                        val inputName = view.text.toString().trim()
                        // Blank or whitespace-only input adds nothing, but the row is still
                        // restored by the rebind below.
                        if (!TextUtils.isEmpty(inputName)) {

                            val model = UseModel()
                            model.uuid = UUID.randomUUID().toString()
                            model.name = inputName
                            model.isCustom = true
                            model.package_id = item.package_id

                            // Reads the saved list, appends the new model and writes the whole
                            // list back under the same key.
                            val customs = PreferenceHelper.getInstance(view.context).getList("custom_device_name", UseModel::class.java)
                            customs.add(model);

                            // 添加到列表末尾(倒数第二个位置)
                            PreferenceHelper.getInstance(view.context).putList("custom_device_name", customs)
                            // Inserts just before the current last row, e.g. with 5 items the
                            // model goes to index 4 and the old last item moves to index 5.
                            items.add(items.size -1, model)
                        }

                        notifyDataSetChanged()
                        return@setOnEditorActionListener true
                    }

                    return@setOnEditorActionListener false
                }

                return@setOnClickListener
            }

            // Clears the old flag first so only the tapped item stays selected once
            // notifyDataSetChanged rebinds all rows; tapping the selected item again still calls
            // back.
            selectedModel?.isSelect = false
            if (selectCallback != null){
                selectCallback!!.onResult(item)
            }
            item.isSelect = true
            selectedModel = item
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_use_item_layout, parent, false)

        return ViewHolder(view)
    }

    /**
     * Copies the elements into the adapter's own list, so later adds or removes on dataList don't
     * reach the adapter.
     */
    fun submitList(dataList: MutableList<UseModel>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setDeleteCallback(callback: ResultCallback<UseModel>) {
        this.deleteCallback = callback
    }

    fun setSelectCallback(callback: ResultCallback<UseModel>) {
        this.selectCallback = callback
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so creating a holder throws if the inflated layout lacks any of
         * these ids.
         */
        var icon: AppCompatImageView = itemView.findViewById(R.id.use_item_img_iv)!!
        var nameView: AppCompatTextView = itemView.findViewById(R.id.use_name_tv)!!
        var nameInput: AppCompatEditText = itemView.findViewById(R.id.custom_input_name_et)!!
        var closeButton: ImageButton = itemView.findViewById(R.id.imageButtonClose)!!
        var itemLayout: View = itemView.findViewById(R.id.item_layout)!!
    }
}
