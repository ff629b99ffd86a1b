package com.EldaLio.ad;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 唯一设备号：
 * API 26 及以上直接获取 imei / meid
 * API 26 以下通过 java 反射调用 getDeviceId(int)
 */
public final class DeviceIds{
    /**
     * Cached after the first call to getInstance that may read the ids; later calls ignore their
     * context and return the same values.
     */
    private static DeviceIds instance = null;
    private String deviceId;
    private String secondDeviceId;
    private String meid;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSecondDeviceId() {
        return secondDeviceId;
    }

    private DeviceIds() {
    }

    /**
     * Reads the ids until a call holds the phone-state privilege, then keeps them. Slot 0 goes to
     * deviceId, slot 1 to secondDeviceId, and meid comes from getMeid() or, below API 26, from
     * getDeviceId(2).
     */
    public static DeviceIds getInstance(Context context) {
        if (instance == null) {
            DeviceIds ids = new DeviceIds();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Set before the try so that deviceId already holds a value if the branch below throws
            // partway. Without the phone-state privilege the ids stay unknown and nothing is cached,
            // so a later call reads them again.
            try {
                ids.deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                return ids;
            }
            instance = ids;
            instance.secondDeviceId = null;
           try {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   instance.deviceId = telephonyManager.getImei();
                   // The argument is the SIM slot index, so this reads the second slot.
                   instance.secondDeviceId = telephonyManager.getImei(1);
                   instance.meid = telephonyManager.getMeid();
               } else {
                   instance.deviceId = invokeDeviceIdMethod(context, "getDeviceId", 0);
                   instance.secondDeviceId = invokeDeviceIdMethod(context, "getDeviceId", 1);
                   instance.meid = invokeDeviceIdMethod(context, "getDeviceId", 2);
               }
           } catch (Exception e){
               instance.deviceId = telephonyManager.getDeviceId();
               instance.secondDeviceId = null;
           }

        }
        return instance;
    }

    /**
     * Looks up a public method taking one int on the runtime TelephonyManager class and calls it
     * with slotId. It returns null when the call returns null. Every reflection failure, including
     * a missing method, is rethrown as DeviceIdException carrying the method name.
     */
    private static String invokeDeviceIdMethod(Context context, String methodName, int slotId) throws DeviceIdException {
        String uniqueId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephonyManager.getClass().getName());
            java.lang.reflect.Method method = telephonyClass.getMethod(methodName, int.class);
            Object id = method.invoke(telephonyManager, slotId);
            if (id != null) {
                uniqueId = id.toString();
            }
        } catch (Exception e) {
            throw new DeviceIdException(methodName);
        }
        return uniqueId;
    }

    /**
     * Checked exception, so callers of invokeDeviceIdMethod must handle it; getInstance does so
     * with its catch-all.
     */
    private static class DeviceIdException extends Exception {
        private static final long serialVersionUID = -996812356902545308L;

        public DeviceIdException(final String method) {
            super(method);
        }
    }
}
