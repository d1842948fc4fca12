/*
 * Drives the runtime request for the external-storage write permission, using two custom dialogs
 * built from the same layout. checkStoragePermission either asks at once or first shows the
 * explanation dialog. The activity's own permission result must then be passed to
 * onRequestPermissionsResult, which turns it into granted or denied callbacks. showErrorDialog is
 * a separate entry for use after a denial, offering a retry or the app settings screen. Three
 * optional listeners receive the raw result, the granted or denied outcome per request code, and
 * shown or dismissed events for either dialog.
 */
package telvotro.lastseen.inseen.anonstory.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import telvotro.lastseen.inseen.anonstory.R;

public class CheckPermission {

    /**
     * Request code used by checkStoragePermission, and the only code that
     * onRequestPermissionsResult maps to granted or denied callbacks.
     */
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;

    private Activity activity;
    /**
     * Any of the three listeners may be null; every call site checks before use.
     */
    private PermissionResultCallback callback;
    private PermissionCallback permissionCallback;
    private PermissionDialogCallback dialogCallback;

    /**
     * Hold the most recently built dialog of each kind so the button listeners can dismiss it. A
     * second show call replaces the reference.
     */
    private Dialog explanationDialog;
    private Dialog errorDialog;

    public CheckPermission(Activity activity, PermissionResultCallback callback, PermissionCallback permissionCallback, PermissionDialogCallback dialogCallback) {
        this.activity = activity;
        this.callback = callback;
        this.permissionCallback = permissionCallback;
        this.dialogCallback = dialogCallback;
    }

    /**
     * Reports the current grant state only; it never prompts.
     */
    public boolean isStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when the permission is already held. Otherwise
     * shouldShowRequestPermissionRationale decides whether the explanation dialog comes first or
     * the system prompt appears at once.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showExplanationDialog(this.activity.getString(R.string.depo_izin_title), this.activity.getString(R.string.depo_izin_desc), Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this.activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Only request code 1 produces granted or denied callbacks, judged by the first entry of
     * grantResults. An empty array, as when the request is interrupted, counts as denied. The raw
     * result is then forwarded for every code.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (this.permissionCallback != null) {
                    this.permissionCallback.onPermissionGranted(requestCode);
                }
            } else {
                if (this.permissionCallback != null) {
                    this.permissionCallback.onPermissionDenied(requestCode);
                }
            }
        }

        if (this.callback != null) {
            this.callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so it closes only
     * through its two buttons, and each of them reports the dismissal.
     */
    public void showExplanationDialog(String title, String description, String permission, int requestCode) {
        explanationDialog = new Dialog(activity);
        explanationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        explanationDialog.setContentView(R.layout.dialog_permission);
        explanationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        explanationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        explanationDialog.setCancelable(false);

        TextView titleView = explanationDialog.findViewById(R.id.dialog_title);
        TextView descriptionView = explanationDialog.findViewById(R.id.dialog_description);

        titleView.setText(title);
        descriptionView.setText(description);

        LinearLayout okButton = explanationDialog.findViewById(R.id.ok_button);
        LinearLayout cancelButton = explanationDialog.findViewById(R.id.cancel_button);

        okButton.setOnClickListener(v -> {
            // Choosing OK starts the system request; its answer arrives later through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    requestCode);
            explanationDialog.dismiss();
            if (dialogCallback != null) {
                dialogCallback.onPermissionDialogDismissed(requestCode);
            }
        });

        // Cancelling reports only the dismissal; this dialog sends no denied callback.
        cancelButton.setOnClickListener(v -> {
            explanationDialog.dismiss();
            if (dialogCallback != null) {
                dialogCallback.onPermissionDialogDismissed(requestCode);
            }
        });

        explanationDialog.show();
        // The shown callback fires after show() with the same code the buttons later report.
        if (dialogCallback != null) {
            dialogCallback.onPermissionDialogShown(requestCode);
        }
    }

    /**
     * Keeps two codes apart. deniedRequestCode is what cancelling reports through
     * onPermissionDenied, while retryRequestCode is used for the new request and for every dialog
     * callback. For example, with 1 and 2, cancel yields onPermissionDenied(1) and then
     * onPermissionDialogDismissed(2).
     */
    public void showErrorDialog(int deniedRequestCode, String title, String description, String permission, int retryRequestCode) {
        errorDialog = new Dialog(activity);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.dialog_permission);
        errorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        errorDialog.setCancelable(false);

        TextView titleView = errorDialog.findViewById(R.id.dialog_title);
        TextView descriptionView = errorDialog.findViewById(R.id.dialog_description);

        titleView.setText(title);
        descriptionView.setText(description);

        LinearLayout okButton = errorDialog.findViewById(R.id.ok_button);
        LinearLayout cancelButton = errorDialog.findViewById(R.id.cancel_button);

        okButton.setOnClickListener(v -> {
            // Permanently denied: the user has to grant it from the app settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                openAppSettings();
            } else {
                // The system prompt can still appear, so the permission is requested again under
                // retryRequestCode. onRequestPermissionsResult maps that to granted or denied only
                // if it equals 1.
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        retryRequestCode);
            }
            errorDialog.dismiss();
            if (dialogCallback != null){
                dialogCallback.onPermissionDialogDismissed(retryRequestCode);
            }
        });

        cancelButton.setOnClickListener(v -> {
            errorDialog.dismiss();
            if (permissionCallback != null) {
                permissionCallback.onPermissionDenied(deniedRequestCode);
            }
            if (dialogCallback != null){
                dialogCallback.onPermissionDialogDismissed(retryRequestCode);
            }
        });

        errorDialog.show();
        if (dialogCallback != null) {
            dialogCallback.onPermissionDialogShown(retryRequestCode);
        }
    }

    /**
     * Opens this app's details screen in system settings, addressed by a package: URI built from
     * the app's own package name.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Receives every result passed to onRequestPermissionsResult, whatever its request code.
     */
    public interface PermissionResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Receives the outcome for request code 1, plus the denial reported by the error dialog's
     * cancel button.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
        void onPermissionDenied(int requestCode);
    }

    /**
     * Receives shown and dismissed events from both dialogs, keyed by the code each dialog
     * reports.
     */
    public interface PermissionDialogCallback {
        void onPermissionDialogShown(int requestCode);
        void onPermissionDialogDismissed(int requestCode);
    }
}
