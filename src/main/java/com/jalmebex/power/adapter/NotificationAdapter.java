/*
 * Posts and updates one ongoing notification with a custom layout that holds agree, discard and
 * wake buttons. Each button fires a broadcast that this adapter's own receiver handles.
 * updateNotification rebuilds the whole notification on each call. Agree re-posts it in its wake
 * form, while discard and wake cancel it. The constructor registers the receiver, so each instance
 * must later be released with unregistReceiver.
 */
package com.jalmebex.power.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.jalmebex.power.R;
import com.jalmebex.power.util.MyLog;

public class NotificationAdapter {
    private static final String ACTION_USER_AGREE = "android.user.agree";
    private static final String ACTION_USER_DISCARD = "android.user.discard";
    private static final String ACTION_USER_WAKE_GPS = "android.user.wake.gps";
    
    /**
     * Every post uses this one id, so a new post replaces the shown notification and cancel
     * removes it.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final int USER_NONE = 0;
    private static final int USER_AGREE_TYPE = 1;
    private static final int STOP_GPS_DELAY = 2;
    
    /**
     * This is fetched lazily on the first update, so cancelNotification does nothing before
     * anything has been posted.
     */
    private NotificationManager mManager=null;
    private final Context mContext;
    private MyLog mLog = new MyLog("NotificationAdapter");
    
    public NotificationAdapter(Context context){
        mContext = context;
        registReceiver();
    }
    
    public void startNotification(){
        updateNotification(USER_NONE);
    }
    
    public void stopGpsNotification(){
        updateNotification(STOP_GPS_DELAY);
    }
    
    public void cancelNotification(){
        if(null != mManager){
            mManager.cancel(NOTIFICATION_ID);
        }
    }
    
    private void updateNotification(int type){
        Resources res;
        if(null == mManager){
            mManager = (NotificationManager)mContext.
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        if(null == mManager){
            mLog.d("Can't get the notification manager!!");
        } else {
            NotificationCompat.Builder builder = 
                    new NotificationCompat.Builder(mContext);
            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.ly_notify);
            // USER_NONE (0) leaves the ly_notify layout as defined. Types 1 and 2 both hide agree
            // and discard, show wake and swap in the start-GPS text, so they look the same.
            if((USER_AGREE_TYPE == type) || (STOP_GPS_DELAY == type)) {
                remoteViews.setViewVisibility(R.id.btn_agree, View.GONE);
                remoteViews.setViewVisibility(R.id.btn_discard, View.GONE);
                remoteViews.setViewVisibility(R.id.btn_wake, View.VISIBLE);
                remoteViews.setTextViewText(R.id.content_view, mContext.getString(R.string.str_start_gps));
            }
            Intent agreeIntent = new Intent(ACTION_USER_AGREE);
            // All three PendingIntents share request code 0 and flags 0. Because Intent matching
            // compares actions, the three different actions keep them separate.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, agreeIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.btn_agree, pendingIntent);
            Intent discardIntent = new Intent(ACTION_USER_DISCARD);
            pendingIntent = PendingIntent.getBroadcast(mContext, 0, discardIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.btn_discard, pendingIntent);
            Intent wakeIntent = new Intent(ACTION_USER_WAKE_GPS);
            pendingIntent = PendingIntent.getBroadcast(mContext, 0, wakeIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.btn_wake, pendingIntent);
            
            res = mContext.getResources();
            CharSequence tickerText = res.getText(R.string.str_notify);
            
            builder.setContent(remoteViews);
            builder.setSmallIcon(R.drawable.gps_notify_icon);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker(tickerText);
            Notification notify = builder.build();
            // Assigning the flags replaces any the builder set. The notification cannot be swiped
            // away and stays until it is cancelled by NOTIFICATION_ID.
            notify.flags = Notification.FLAG_NO_CLEAR | 
                    Notification.FLAG_ONGOING_EVENT;
            // The same views also serve as the expanded form, so the buttons show in both sizes.
            notify.bigContentView = remoteViews;
            mManager.notify(NOTIFICATION_ID, notify);
        }
    }
    
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ACTION_USER_AGREE)){
                mLog.d("Receive action " + action);
                // Agree re-posts under the same id as type 1, which replaces the shown
                // notification with the wake form.
                updateNotification(USER_AGREE_TYPE);
            }else if(action.equals(ACTION_USER_DISCARD)) {
                mLog.d("Receive action " + action);
                cancelNotification();
            } else if(action.equals(ACTION_USER_WAKE_GPS)) {
                mLog.d("Receive action " + action);
                cancelNotification();
            }
        }
    };
    
    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USER_AGREE);
        filter.addAction(ACTION_USER_DISCARD);
        filter.addAction(ACTION_USER_WAKE_GPS);
        // This is registered on the context passed in, so unregistReceiver must be called on that
        // same context's lifetime to release it.
        mContext.registerReceiver(myReceiver, filter);
    }

    public void unregistReceiver() {
        mContext.unregisterReceiver(myReceiver);
    }
}
