/*
 * Gives subclasses a translucent status bar with light-mode icons, set in onCreate, so subclasses
 * calling super first get it before their layout. Also adds a one-line helper that starts another
 * activity by class.
 */
package vallatix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BaseActivityNew extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
    //跳转到另一个Activity
    public <T> void enterActivity(Class<T> toActivity){
        Intent intent=new Intent(this,toActivity);
        startActivity(intent);
    }

}
