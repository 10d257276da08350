/*
 * Checks locally saved paid orders with the server and removes the ones the server confirms.
 * onHandleIntent runs on the IntentService worker thread, reads every stored UserOrderBean, and
 * sends one asynchronous request per order that has both an order number and a payment id. A
 * response with code 1000 deletes the matching rows; any other reply or a failure keeps them for a
 * later run. On API level O and later the service runs in the foreground while it exists.
 */
package com.torrelia.care.viewer.main;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.manager.StorageDirHelper;
import com.torrelia.framwork.utiles.CommonUtils;

import config.ServerUrls;

import java.util.List;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOrderTaskService extends IntentService {
    public VerifyOrderTaskService() {
        super("VerifyOrderTaskService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //创建 NotificationManager
        NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //创建 Notification.Builder 对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        	// On API level O and later a notification must belong to a channel, so the
        	// low-importance channel is created before the notification that names it.
        	NotificationChannel channel=new NotificationChannel("InitService",getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        	notificationmanager.createNotificationChannel(channel);
        	Notification notification = new Notification.Builder(getApplicationContext(), "InitService").build();
			// startForeground needs a non-zero id, here 1.
			startForeground(1, notification);
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Removes the foreground notification that onCreate posted.
			stopForeground(true);
		}
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            List<UserOrderBean> paidOrderBeanList = LitePal.findAll(UserOrderBean.class);
            if (paidOrderBeanList != null) {
                for (UserOrderBean bean: paidOrderBeanList) {
                    // Rows missing either value are skipped and stay stored.
                    if (CommonUtils.isNotEmpty(bean.getOrderno()) && CommonUtils.isNotEmpty(bean.getPayedid())) {
                        verifyForLocalOrder(bean.getOrderno(), bean.getPayedid() , bean.getPlatform());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or iterating the rows ends the loop and only shows a
            // long toast.
            ToastUtils.showLong("Error: Frequent database update Exception");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    public void verifyForLocalOrder(final String orderno,
                                    final String payid , String Platform) {
        PaidOrderReq paidOrder = new PaidOrderReq(orderno , payid, Platform);
        // The request is only queued here, so this method returns before the server answers.
        Call<PaidOrderResp> call = RetrofitManager.getInstance().getApi().paidOrder(ServerUrls.PAID_ORDER_URL, paidOrder);
		StorageDirHelper.getInstance(this).createKeyFile();
        call.enqueue(new Callback<PaidOrderResp>() {
            @Override
            public void onResponse(Call<PaidOrderResp> paidOrderCall, Response<PaidOrderResp> response) {
                if(response.isSuccessful()){
                    PaidOrderResp resp = response.body();
                    if(resp!=null){
                        // Code 1000 is the only reply that deletes; every row with this order
                        // number is removed, so duplicate rows go together.
                        if(resp.getCode() == 1000){
                            String[] args = {"orderno = ?", orderno};
                            LitePal.deleteAll(UserOrderBean.class, args);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PaidOrderResp> paidOrderCall, Throwable t) {

            }
        });
    }

}
