/*
 * Lists charge packages with the expiry date of each, one text row per package. setData copies the
 * given packages into a list held by the view. The inner adapter reads that same list to build
 * rows, colouring packages in effect differently and choosing a label by package id. onMeasure
 * lets the list take the full height of all its rows instead of scrolling inside its own bounds.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.bean.ChargePackageInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpireDateListview extends ListView {
    /**
     * The view owns this list and shares it with the adapter; setData refills it in place, so the
     * adapter's reference stays valid.
     */
    private List<ChargePackageInfo> chargePackageInfoList = new ArrayList<>();
    private ExpireDateAdapter adapter;
    private Context mContext;

    public ExpireDateListview(Context context) {
        super(context);
        init(context);
        // Only this single-argument constructor sets the foreground gravity.
        setForegroundGravity(Gravity.START);
    }

    public ExpireDateListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpireDateListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        mContext = context;
        adapter = new ExpireDateAdapter();
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with a very large bound that still fits the
        // MeasureSpec size bits. ListView then measures every row and reports their summed height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setData(List<ChargePackageInfo> chargePackageInfoList) {
        // A null or empty list is ignored and the rows already shown stay, so this method cannot
        // empty the list.
        if (chargePackageInfoList != null && chargePackageInfoList.size() != 0) {
            this.chargePackageInfoList.clear();
            this.chargePackageInfoList.addAll(chargePackageInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    class ExpireDateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chargePackageInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return chargePackageInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list is refilled in a different
            // order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its TextView is cached in a ViewHolder tag. A recycled row
            // reuses the cached view, and colour and text are set again below because it may still
            // show an earlier package.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expire_date_item, null);
                viewHolder = new ViewHolder();
                viewHolder.expire_date_tv = convertView.findViewById(R.id.expire_date_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ChargePackageInfo chargePackageInfo = chargePackageInfoList.get(position);
            // Packages in effect get the red colour resource and the others get the device text
            // colour.
            if (chargePackageInfo.isInEffect()) {
                viewHolder.expire_date_tv.setTextColor(getResources().getColor(com.torrelia.framwork.R.color.red));
            } else {
                viewHolder.expire_date_tv.setTextColor(getResources().getColor(com.torrelia.framwork.R.color.cloud_avs_device_text));
            }
            int packageId = chargePackageInfo.getPackageId();
            String expireDate = "";
            // With the viewer time zone, the stored text is cut at its first space, keeping the
            // date part; a null date or other failure is caught and leaves expireDate empty.
            // Otherwise DateUtils reformats the full date-time pattern down to its date part.
            if (CommonUtils.useViewerTimeZone()) {
                try {
                    expireDate = chargePackageInfo.getExpireDate().split(" ")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                expireDate = DateUtils.convertDate(chargePackageInfo.getExpireDate(),
                        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            }
            // Only package ids 1, 2, 3, 5, 6 and 7 have a label. Any other id clears the text on
            // the row.
            switch (packageId) {
                case 1:
                    // Each label format receives the date string as its only argument.
                    viewHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.prompttone.R.string.cloud_event_3_expiredate_label),
                            expireDate));
                    break;
                case 2:
                    viewHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.prompttone.R.string.cloud_event_7_expiredate_label),
                            expireDate));
                    break;
                case 3:
                    viewHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.prompttone.R.string.cloud_event_30_expiredate_label),
                            expireDate));
                    break;
                case 5:
                    viewHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.prompttone.R.string.cloud_24h_3_expiredate_label),
                            expireDate));
                    break;
                case 6:
                    viewHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.prompttone.R.string.cloud_24h_7_expiredate_label),
                            expireDate));
                    break;
                case 7:
                    viewHolder.expire_date_tv.setText(String.format(mContext.getString(com.torrelia.prompttone.R.string.cloud_24h_30_expiredate_label),
                            expireDate));
                    break;
                default:
                    viewHolder.expire_date_tv.setText("");
                    break;
            }
            return convertView;
        }
    }

    /**
     * Holds the row's TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView expire_date_tv;
    }
}
