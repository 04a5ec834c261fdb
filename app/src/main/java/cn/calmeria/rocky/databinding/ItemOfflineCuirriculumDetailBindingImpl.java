/*
 * Concrete detail-row binding that tracks changes in a three-bit dirty word: bit 0x1 for the
 * project name, 0x2 for the download record and 0x4 for a full invalidate. Each setter stores its
 * value, sets its bit, notifies observers and requests a rebind; executeBindings then takes and
 * clears the bits under the lock and refreshes only the text views whose inputs changed. The
 * project name goes straight to one text view, while the course name is cut at its first pipe
 * character before going to the other.
 */
package cn.calmeria.rocky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.DownListInfoData;

public class ItemOfflineCuirriculumDetailBindingImpl extends ItemOfflineCuirriculumDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 hold the views found by id; slots 1 and 2 are the tagged text views that
        // expressions write to.
        sViewsWithIds.put(R.id.checkBox, 3);
        sViewsWithIds.put(R.id.tv_state, 4);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ItemOfflineCuirriculumDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root at 0, the two bound text views at 1 and 2, checkBox at 3, tvState at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOfflineCuirriculumDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // Clears the binding tags mapBindings used to find these views, leaving each tag null.
        this.flRoot.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks 0x5 and 0x6, so the first executeBindings after
                // construction writes both text views.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13 and 12 route to the two setters; any other id returns false.
        if (13 == variableId) {
            setProjectName((String) variable);
        }
        else if (12 == variableId) {
            setDownListInfoData((DownListInfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProjectName(@Nullable String projectName) {
        this.mProjectName = projectName;
        synchronized(this) {
            // OR-ing keeps bits already pending from other setters, so a name change followed by a
            // record change before the rebind refreshes both views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding object itself, then requestRebind schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setDownListInfoData(@Nullable DownListInfoData downListInfoData) {
        this.mDownListInfoData = downListInfoData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is ever handled and the result is always
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under one lock means a setter running after this point
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String projectName = mProjectName;
        java.lang.String downListInfoDataCourseName = null;
        DownListInfoData downListInfoData = mDownListInfoData;
        java.lang.String[] downListInfoDataCourseNameSplline = null;

        // 0x6 is the record bit 0x2 or the invalidate bit 0x4; a change to the project name alone
        // (0x1) skips this work.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null record leaves the name null, so the second text view is set to null.
                if (downListInfoData != null) {
                    // read downListInfoData.courseName
                    downListInfoDataCourseName = downListInfoData.getCourseName();
                }


                // split takes a regex, so the pipe is escaped to match literally: "Math|Unit 1"
                // gives ["Math", "Unit 1"], a name without a pipe gives a one-element array
                // holding the whole name, and "" gives [""].
                if (downListInfoDataCourseName != null) {
                    // read downListInfoData.courseName.split("\\|")
                    downListInfoDataCourseNameSplline = downListInfoDataCourseName.split("\\|");
                }

                if (downListInfoDataCourseNameSplline != null) {
                    // read getFromArray(downListInfoData.courseName.split("\\|"),0)
                    downListInfoDataCourseName = getFromArray(downListInfoDataCourseNameSplline, 0);
                }
        }
        // 0x5 is the name bit 0x1 or the invalidate bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

            // The project name is written unchanged, null included, with no splitting.
            TextViewBindingAdapter.setText(this.mboundView1, projectName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, downListInfoDataCourseName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): projectName
        flag 1 (0x2L): downListInfoData
    flag mapping end*/
}
