/*
 * Concrete binding for the offline-course item: it maps the inflated hierarchy into numbered
 * slots, hands the image and text views to the base class and keeps a dirty-flag word under its
 * own lock. The ClassInfoData setter only stores the value and executeBindings only clears the
 * flags, so no view content is written from the data here. The flags still drive
 * hasPendingBindings and the rebind cycle.
 */
package cn.calmeria.rocky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.ClassInfoData;

public class ItemOfflineCuirriculumBindingImpl extends ItemOfflineCuirriculumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go into these slot numbers of the bindings array; slot 0 holds the
        // root, which mapBindings fills itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_art, 1);
        sViewsWithIds.put(R.id.tv_download_number, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemOfflineCuirriculumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: root LinearLayout at 0, ivArt at 1, tvDownloadNumber at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOfflineCuirriculumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that mapBindings read to find the root, leaving the view's tag
        // null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single flag, so after construction
                // one pending bit remains until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 14 is accepted; any other id returns false, telling the caller this binding has
        // no such variable.
        if (14 == variableId) {
            setClassInfoData((ClassInfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassInfoData(@Nullable ClassInfoData classInfoData) {
        // Stores the value only: no flag is set and no rebind is requested, so hasPendingBindings
        // is unaffected.
        this.mClassInfoData = classInfoData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so every call
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock; nothing else uses the copy, so the only
            // effect is that hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
