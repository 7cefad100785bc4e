/*
 * Shows which of the phone-state and storage permissions are still missing, and lets the user
 * request them with the next button. Once all three are held, the screen finishes with result code
 * 500. The button hands off to LoginPermissionHelper. That helper either finishes at once, asks
 * the system, or comes back through checkPermissionsAndProceed when a rationale applies. The
 * system's answer arrives in onRequestPermissionsResult, which either finishes or refreshes the
 * rows and shows a message or settings dialog.
 */
package com.jallelor.cupist.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;
import app.base2.BaseActivity;

import app.statistics.StatisticsFacade;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class LoginPermissionActivity extends BaseActivity {

    /**
     * Rows for the missing phone-state and storage permissions. They are bound in setContentLayout
     * and stay null until then, which updatePermissionLayouts guards against.
     */
    private ConstraintLayout layoutCall;
    private ConstraintLayout layoutStorage;
    private Button nextButton;


    /**
     * With isNewTask, the intent starts a new task and clears the existing one, so this screen
     * becomes the only activity in it.
     */
    public static Intent createIntent(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, LoginPermissionActivity.class);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Hides each row once its permission is held. The storage row needs both read and write, so
     * with write granted and read denied it stays visible.
     */
    private void updatePermissionLayouts() {
        int phoneState = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int storageWrite = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int storageRead = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (layoutCall != null) {
            layoutCall.setVisibility(phoneState == PackageManager.PERMISSION_GRANTED ? View.GONE : View.VISIBLE);
        }
        if (layoutStorage != null) {
            layoutStorage.setVisibility((storageWrite == PackageManager.PERMISSION_GRANTED && storageRead == PackageManager.PERMISSION_GRANTED) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Result code 500 is what a caller that started this screen for a result receives.
     * LoginPermissionHelper calls this when all permissions are already held, and
     * onRequestPermissionsResult calls it when all requested ones were granted.
     */
    void finishWithResult() {
        setResult(500);
        finish();
    }

    /**
     * Reached from onRequestPermissionsResult when some permission was refused but each refused
     * one can still be asked again. It refreshes the rows and shows a plain message dialog rather
     * than the settings dialog.
     */
    void onAllPermissionsGranted() {
        updatePermissionLayouts();
        showMessageDialogById(R.string.popup_default_permission_title, R.string.popup_default_permission_subtitle);
    }

    /**
     * Used when a permission can no longer be requested through the system dialog, so the settings
     * dialog is offered. The rows are refreshed first to match the current state.
     */
    void onPermissionDenied() {
        updatePermissionLayouts();
        showSettingsDialogById(R.string.popup_default_permission_title, R.string.popup_default_permission_subtitle);
    }

    // Shows the settings dialog if any permission can no longer be requested, otherwise proceeds
    void checkPermissionsAndProceed(PermissionRequest callback) {
        // The list mirrors LoginPermissionHelper's PERMISSIONS. A permission that is missing and
        // has no rationale pending is treated as permanently refused, since asking again would
        // show no system dialog.
        String[] keyPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        for (String permission : keyPermissions) {
            if (!PermissionUtils.hasSelfPermissions(context, permission) && !PermissionUtils.shouldShowRequestPermissionRationale(activity, permission)) {
                onPermissionDenied();
                return;
            }
        }
        // Reached only when every listed permission is held or still askable; the callback then
        // issues the system request.
        callback.proceed();
    }

    @Override
    protected void setContentLayout(int layoutResID) {
        super.setContentLayout(layoutResID);
        // The views are looked up after the base class sets the layout. createLoadingTimer and
        // init read these fields, so this must run before them.
        layoutCall = (ConstraintLayout) findViewById(R.id.layoutCall);
        layoutStorage = (ConstraintLayout) findViewById(R.id.layoutStorage);
        nextButton = (Button) findViewById(R.id.buttonNext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentLayout must precede createLoadingTimer, which dereferences nextButton and
        // would throw while it is still null.
        onSetup();

        setContentLayout(R.layout.activity_permission);
        createLoadingTimer();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back so the user cannot return to earlier screens. finishAffinity finishes
            // this activity and the activities below it in the task that share its affinity.
            finishAffinity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Apps targeting below API 23 get permissions at install time, so the held state is
        // checked directly before grantResults are used.
        if (getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(this, permissions)) {
            onPermissionDenied();
            return;
        }
        // Every request code is handled here. verifyPermissions is true only when every grant
        // result is granted.
        boolean allGranted = PermissionUtils.verifyPermissions(grantResults);
        if (allGranted) {
            finishWithResult();
        } else {
            // Any permission in this request that is missing with no rationale sends the user to
            // the settings dialog; otherwise the plain message dialog is shown.
            for (String permission : permissions) {
                if (!PermissionUtils.hasSelfPermissions(context, permission) && !PermissionUtils.shouldShowRequestPermissionRationale(activity, permission)) {
                    onPermissionDenied();
                    return;
                }
            }
            onAllPermissionsGranted();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsFacade.logEvent("view_initial_permission");
    }

    @Override
    protected void createLoadingTimer() {
        // Only wires the next button here. It reads nextButton, so setContentLayout must have run
        // first.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPermissionHelper.checkAndRequestPermissions((LoginPermissionActivity) activity);
            }
        });
    }

    @Override
    protected void onSetup() {
    }

    @Override
    protected void init() {
        // Sets the row visibility from the current permission state on first display.
        updatePermissionLayouts();
    }
}
