/*
 * Lets subclasses load their data only while their view exists and the page is visible, and
 * release it when either stops being true. onCreateView and setUserVisibleHint(true) both try
 * lazyLoad, while setUserVisibleHint(false) and onDestroyView call unload. The isLoaded flag makes
 * LoadDate and destoryDate strictly alternate, whatever order these callbacks arrive in.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment：页面可见并且 View 已创建时才 LoadDate()，不可见或销毁时 destoryDate()
 */
public abstract class BaseFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract int getLayout();

    protected abstract void LoadDate();

    protected abstract void destoryDate();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Views are bound before the load attempt so LoadDate can use the injected view fields.
        ButterKnife.bind(this, view);
        isViewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            unload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this first means a later visibility change cannot reload until a new view is
        // created.
        isViewCreated = false;
        unload();
    }

    private void lazyLoad() {
        // A visibility hint that arrives before onCreateView is a no-op here; the load then
        // happens when the view is created.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            LoadDate();
        }
    }

    private void unload() {
        if (isLoaded) {
            isLoaded = false;
            destoryDate();
        }
    }
}
