/*
 * Detects phone shakes from the accelerometer and reports them to one listener at a time. register
 * looks up the sensor service through the application context, stores the caller's listener in a
 * single static SensorEventListenerImpl and registers it. unregister removes it and clears the
 * stored listener. Each event whose reading, truncated to whole m/s², exceeds 18 on any axis goes
 * to the listener, so one sustained shake can fire many callbacks.
 */
package com.quanoza.mini.util.other;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakePhoneHelper {

    /**
     * Shared by all callers; a second register replaces the stored listener, so only the latest
     * ShakePhoneListener is notified.
     */
    private static SensorEventListenerImpl mSensorEventListener = new SensorEventListenerImpl(null);

    public static void register(Context context, ShakePhoneListener shakePhoneListener) {
        // Null arguments make this a no-op.
        if (shakePhoneListener == null || context == null) {
            return;
        }
        //获取传感器管理服务
        SensorManager mSensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null) {
            //加速度传感器
            Sensor mAccelerometerSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            //注册事件
            mSensorEventListener.setShakePhoneListener(shakePhoneListener);
            mSensorManager.registerListener(mSensorEventListener, mAccelerometerSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static void unregister(Context context) {
        //获取传感器管理服务
        SensorManager mSensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null) {
            // Events stop before the listener is cleared, and any event already in flight then
            // finds a null listener and is dropped in onSensorChanged.
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener.setShakePhoneListener(null);
        }
    }

    private static void detectShake(SensorEvent event, ShakePhoneListener shakePhoneListener) {
        if (event.sensor == null) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Values are truncated toward zero before the test, e.g. 18.9 becomes 18 and does not
            // trigger, while 19.2 becomes 19 and does.
            int x = (int) event.values[SensorManager.DATA_X];
            int y = (int) event.values[SensorManager.DATA_Y];
            int z = (int) event.values[SensorManager.DATA_Z];

            if ((Math.abs(x) > 18) || Math.abs(y) > 18 || Math.abs(z) > 18) {
                shakePhoneListener.onShakePhone(event);
            }


        }
    }

    public interface ShakePhoneListener {
        void onShakePhone(SensorEvent event);
    }

    private static class SensorEventListenerImpl implements SensorEventListener {

        private ShakePhoneListener mShakePhoneListener;

        public SensorEventListenerImpl(ShakePhoneListener shakePhoneListener) {
            mShakePhoneListener = shakePhoneListener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events that arrive after unregister cleared the listener are dropped here.
            if (mShakePhoneListener != null) {
                detectShake(event, mShakePhoneListener);
            }
        }

        public void setShakePhoneListener(ShakePhoneListener shakePhoneListener) {
            mShakePhoneListener = shakePhoneListener;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
