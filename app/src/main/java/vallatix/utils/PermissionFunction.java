/*
 * Shows a short toast asking the user to check the named permission.
 */
package vallatix.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raltanex.xinxinapp.MyApplication;

/**
 * 权限相关提示
 */
public class PermissionFunction {

    /**
     * 提示用户检查权限（可在子线程调用）
     * @param name 权限名称，如“录音”
     */
    public static void ShowCheckPermissionNotice(final String name) {
        // Posting to the main looper lets worker threads call this, since a toast has to be
        // created on a thread that has a Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), "请检查" + name + "权限是否已打开", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
