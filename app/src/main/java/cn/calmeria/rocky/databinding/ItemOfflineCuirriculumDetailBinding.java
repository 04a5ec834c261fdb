/*
 * Declares the binding for the offline-course detail row: a check box, the FrameLayout root and a
 * state label as typed fields, and two bindable values, a project name and a DownListInfoData
 * record. The subclass implements both setters and decides which text views they feed. Static
 * factories create the binding from R.layout.item_offline_cuirriculum_detail, either by inflating
 * it or by wrapping an existing view, and fall back to the default binding component when none is
 * supplied.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.DownListInfoData;

public abstract class ItemOfflineCuirriculumDetailBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final FrameLayout flRoot;
    @NonNull
    public final TextView tvState;

    /**
     * Both bindable fields are written only through the abstract setters, and the getters return
     * them as stored, null included.
     */
    @Bindable
    protected String mProjectName;
    @Bindable
    protected DownListInfoData mDownListInfoData;

    /**
     * flRoot is the layout's root view (the subclass passes slot 0); checkBox and tvState are the
     * views found by id. The three fields are final and set once here.
     */
    protected ItemOfflineCuirriculumDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, FrameLayout flRoot, TextView tvState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.flRoot = flRoot;
        this.tvState = tvState;
    }

    /**
     * The subclass stores the name, marks it dirty and schedules a rebind; the getter below reads
     * back the stored value.
     */
    public abstract void setProjectName(@Nullable String projectName);

    @Nullable
    public String getProjectName() {
        return mProjectName;
    }

    /**
     * Same contract as setProjectName, with its own dirty bit so the two values are rebound
     * independently.
     */
    public abstract void setDownListInfoData(@Nullable DownListInfoData downListInfoData);

    @Nullable
    public DownListInfoData getDownListInfoData() {
        return mDownListInfoData;
    }

    @NonNull
    public static ItemOfflineCuirriculumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOfflineCuirriculumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated row to root; false only borrows root for layout
        // parameters.
        return (ItemOfflineCuirriculumDetailBinding) DataBindingUtil.<ItemOfflineCuirriculumDetailBinding>inflate(inflater, R.layout.item_offline_cuirriculum_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOfflineCuirriculumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOfflineCuirriculumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the row is neither attached nor given container layout
        // parameters.
        return (ItemOfflineCuirriculumDetailBinding) DataBindingUtil.<ItemOfflineCuirriculumDetailBinding>inflate(inflater, R.layout.item_offline_cuirriculum_detail, null, false, bindingComponent);
    }

    public static ItemOfflineCuirriculumDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOfflineCuirriculumDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the detail layout, since the inherited bind looks the binding up
        // by that layout id before the cast.
        return (ItemOfflineCuirriculumDetailBinding)bind(bindingComponent, view, R.layout.item_offline_cuirriculum_detail);
    }
}
