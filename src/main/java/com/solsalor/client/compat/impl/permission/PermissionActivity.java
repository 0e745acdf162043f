/*
 * Activity that asks the system for runtime permissions and reports the outcome back to its
 * caller. onResume reads the ResultReceiver, permission names and request code from its launch
 * Intent, then calls requestPermissions on API 23 and later. Below that level it fills in denied
 * results itself. Either way, sendResult packs the code, names and grant results into a Bundle,
 * sends it through the receiver and finishes the activity.
 */
package com.solsalor.client.compat.impl.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

public class PermissionActivity extends Activity {

    private static final String TAG = "Flexion-" + PermissionActivity.class.getSimpleName();

    public static final String RECEIVER = "receiver";
    public static final String REQUEST_CODE = "requestCode";
    public static final String PERMISSIONS = "permissions";
    public static final String GRANTED = "granted";

    /**
     * Kept in a field because the result arrives in a later callback, after onResume has returned.
     */
    private ResultReceiver receiver;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // extras must be non-null here, as createIntent in MarshmallowPermissionService provides.
        ResultReceiver receiver = extras.getParcelable(RECEIVER);
        this.receiver = receiver;

        final String[] permissions = extras.getStringArray(PERMISSIONS);
        // Falls back to -1 when the Intent has no request code.
        final int requestCode = extras.getInt(REQUEST_CODE, -1);

        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            requestPermissions(permissions, requestCode); // Android Marshmallow
        } else {
            // should not happen; report all permissions as denied
            Log.e(TAG, "This activity should not have been started! Returning false");
            int[] grantResults = getDeniedResultsArray(permissions);
            sendResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sendResult(requestCode, permissions, grantResults);
    }

    private void sendResult(int requestCode, String[] permissions, int[] grantResults) {
        Bundle bundle = createBundle(requestCode, permissions, grantResults);
        // The request code is passed both as send's resultCode and inside the Bundle.
        receiver.send(requestCode, bundle); // sending response to caller
        finish();
    }

    private Bundle createBundle(int requestCode, String[] permissions, int[] grantResults) {
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE, requestCode);
        bundle.putStringArray(PERMISSIONS, permissions);
        bundle.putIntArray(GRANTED, grantResults);
        return bundle;
    }

    private int[] getDeniedResultsArray(String[] permissions) {
        // New int arrays start at 0, which equals PERMISSION_GRANTED, so each slot is set to
        // PERMISSION_DENIED (-1) explicitly.
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < grantResults.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_DENIED;
        }
        return grantResults;
    }
}
