/*
 * Exposes the views of the offline-course item layout as typed fields plus one bindable
 * ClassInfoData slot, and supplies static factories that build the binding either by inflating
 * that layout or by wrapping a view already inflated from it. Every factory funnels into
 * DataBindingUtil or the inherited bind with R.layout.item_offline_cuirriculum, substituting the
 * default binding component when none is passed, and casts the result to this type. What setting
 * the data actually does is left to the concrete subclass.
 */
package cn.calmeria.rocky.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.ClassInfoData;

public abstract class ItemOfflineCuirriculumBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArt;
    @NonNull
    public final TextView tvDownloadNumber;

    @Bindable
    protected ClassInfoData mClassInfoData;

    /**
     * Receives the two views already located by the subclass, so the fields are assigned once here
     * and never reassigned; _localFieldCount is the number of observed fields, which the subclass
     * passes as 0.
     */
    protected ItemOfflineCuirriculumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivArt, TextView tvDownloadNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArt = ivArt;
        this.tvDownloadNumber = tvDownloadNumber;
    }

    /**
     * Implemented by the subclass; getClassInfoData simply returns whatever that implementation
     * stored in mClassInfoData.
     */
    public abstract void setClassInfoData(@Nullable ClassInfoData classInfoData);

    @Nullable
    public ClassInfoData getClassInfoData() {
        return mClassInfoData;
    }

    @NonNull
    public static ItemOfflineCuirriculumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOfflineCuirriculumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the inflater still uses root to build layout parameters but does
        // not add the view; with true the inflated view is added to root.
        return (ItemOfflineCuirriculumBinding) DataBindingUtil.<ItemOfflineCuirriculumBinding>inflate(inflater, R.layout.item_offline_cuirriculum, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOfflineCuirriculumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOfflineCuirriculumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no layout parameters from a container and
        // is not attached anywhere.
        return (ItemOfflineCuirriculumBinding) DataBindingUtil.<ItemOfflineCuirriculumBinding>inflate(inflater, R.layout.item_offline_cuirriculum, null, false, bindingComponent);
    }

    public static ItemOfflineCuirriculumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOfflineCuirriculumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOfflineCuirriculumBinding)bind(bindingComponent, view, R.layout.item_offline_cuirriculum);
    }
}
