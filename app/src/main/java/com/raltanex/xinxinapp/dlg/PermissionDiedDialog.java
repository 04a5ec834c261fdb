/*
 * Builds a non-cancelable message dialog that asks the user to enable permissions in system
 * settings. The cancel action dismisses the dialog and finishes the host activity while the flag
 * is set. The settings action opens this app's details page, then finishes the activity under the
 * same flag. The flag is read at click time, so the chained setter works at any point before a
 * click.
 */
package com.raltanex.xinxinapp.dlg;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class PermissionDiedDialog extends QMUIDialog.MessageDialogBuilder {

    /**
     * Defaults to true, so without the setter either button closes the host activity.
     */
    private boolean mFinshActivityOnDismiss = true;

    public PermissionDiedDialog(AppCompatActivity context) {
        super(context);
        setTitle("权限申请");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setMessage("在设置-应用-洛基英语-权限中开启存储、电话、感应器、麦克风、摄像头权限,以正常使用洛基英语.");

        addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                if(mFinshActivityOnDismiss) {
                    context.finish();
                }
            }
        });
        addAction("去设置", new QMUIDialogAction.ActionListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // canWrite needs API 23, hence the TargetApi annotation; when it returns true the
                // dialog only dismisses, and the activity stays open.
                if (!Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package:" URI points the details screen at this app.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // REORDER_TO_FRONT brings an existing instance of the settings activity
                    // forward instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                    if(mFinshActivityOnDismiss) {
                        context.finish();
                    }
                }
            }
        });
    }

    /**
     * Returns the builder so that the call can be chained before show.
     */
    public PermissionDiedDialog setFinshActivityOnDismiss(boolean finshActivityOnDismiss){
        mFinshActivityOnDismiss = finshActivityOnDismiss;
        return this;
    }
}
