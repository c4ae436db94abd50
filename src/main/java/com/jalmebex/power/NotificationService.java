/*
 * Runs a bound service whose only job is to turn three broadcast actions into calls on a
 * NotificationAdapter. Binding creates the adapter and registers the receiver, and unbinding
 * unregisters both receivers. onUnbind therefore relies on onBind having run first. The start
 * action posts the notification, the power-saver action switches it to its wake form, and the
 * stop-navigating action removes it.
 */
package com.jalmebex.power;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.jalmebex.power.adapter.NotificationAdapter;
import com.jalmebex.power.util.MyLog;

public class NotificationService extends Service {
    
    private static final String ACTION_START_NOTIFICATION = "com.user.start.notification";
    private static final String ACTION_POWER_SAVER_NOTIFICATION = "com.user.power.saver.notification";
    private static final String ACTION_STOP_NAVIGATING_NOTIFICATION = "com.user.stop.navigating.notification";
    private NotificationAdapter mAdapter=null;
    private MyLog mLog = new MyLog("NotificationService");
    
    public NotificationService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        mLog.d("Bind service successful!!");
        // The adapter is built before the receiver is registered, so a broadcast arriving right
        // away finds a non-null adapter.
        mAdapter= new NotificationAdapter(this);
        registReceiver();
        // No IBinder is handed to clients; binding only serves to start the listening.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // This releases the service's own receiver and then the one the adapter registered on this
        // same context in its constructor.
        unregisterReceiver(myReceiver);
        mAdapter.unregistReceiver();
        return super.onUnbind(intent);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ACTION_START_NOTIFICATION)) {
                mLog.d("Start a new Notification!!");
                mAdapter.startNotification();
            } else if(action.equals(ACTION_POWER_SAVER_NOTIFICATION)) {
                mLog.d("Stop Gps Notification!!");
                mAdapter.stopGpsNotification();
            } else if(action.equals(ACTION_STOP_NAVIGATING_NOTIFICATION)) {
                mLog.d("Cancel notification");
                mAdapter.cancelNotification();
            }
        }
    };
    
    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START_NOTIFICATION);
        filter.addAction(ACTION_POWER_SAVER_NOTIFICATION);
        filter.addAction(ACTION_STOP_NAVIGATING_NOTIFICATION);
        registerReceiver(myReceiver, filter);
    }
}
