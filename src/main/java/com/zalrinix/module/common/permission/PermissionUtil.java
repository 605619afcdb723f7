/*
 * requestPermission first checks every permission and calls back at once when all are granted or
 * the system predates runtime permissions. Otherwise it adds a PermissionFragment with no view.
 * The fragment asks in onCreate and sorts the result into granted, denied, or denied with no
 * further asking. It removes itself before each callback. The callback and permissions are plain
 * fields set before the fragment is added, so they live only in that instance.
 */
package com.zalrinix.module.common.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permission requests through a headless fragment, so the activity needs no result
 * forwarding. Granted: onSuccess. Denied: onFailed. Denied for good: a dialog offers the app's
 * settings screen; cancelling it gives onSettingCancel, coming back from it onSettingComeback.
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    /**
     * The two request codes keep the permission result apart from the settings-screen result,
     * since the same fragment receives both.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_SETTING = 2;

    /**
     * Holds no state of its own. Each request gets a fresh fragment, so overlapping requests do
     * not share fields.
     */
    private static PermissionUtil instance;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    public void requestPermission(FragmentActivity activity, IRequestPermission callback, String... permissions) {
        // Stays true only if each permission is already granted, so an empty permission list
        // counts as granted and calls onSuccess.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // Below API 23, permissions are granted at install time, so no request is made.
        if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSuccess();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // The add is committed asynchronously, and the fragment's onCreate then starts the
        // request. Allowing state loss lets the add go through after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {

        /**
         * Set by requestPermission rather than passed as arguments, so a fragment the system
         * recreates has null here.
         */
        private IRequestPermission callback;
        private String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system after the process was killed: the callback is gone.
            if (callback == null) {
                finish();
                return;
            }
            // The fragment's own requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_PERMISSION);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Empty results mean the request was interrupted, e.g. by another one.
            if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
                finish();
                return;
            }
            boolean granted = true;
            boolean neverAsk = false;
            // One denied permission makes the whole request fail. neverAsk is set when any denied
            // permission may not be asked for again.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // After a denial, a false rationale means the system will not show its prompt
                    // for this permission again, so only the settings screen can still grant it.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        neverAsk = true;
                    }
                }
            }
            if (granted) {
                finish();
                callback.onSuccess();
            } else if (!neverAsk) {
                finish();
                callback.onFailed();
            } else {
                // The dialog cannot be cancelled, so the user must pick one of the two buttons,
                // and each button leads to a single callback.
                new AlertDialog.Builder(requireContext())
                        .setMessage("缺少必要的权限，请在设置中开启")
                        .setCancelable(false)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings. The fragment
                                // stays attached so that onActivityResult reaches it when the user
                                // returns.
                                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", requireContext().getPackageName(), null)), REQUEST_SETTING);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                callback.onSettingCancel();
                            }
                        })
                        .show();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // resultCode is ignored: any return from settings calls onSettingComeback. The
            // permissions are not checked again here, so the callback must check them if it needs
            // the outcome.
            if (requestCode == REQUEST_SETTING) {
                finish();
                callback.onSettingComeback();
            }
        }

        private void finish() {
            // The removal is queued on the fragment's own manager. Allowing state loss lets it
            // proceed even when a result arrives after the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
