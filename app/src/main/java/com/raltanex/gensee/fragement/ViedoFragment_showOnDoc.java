/*
 * Does the same job as ViedoFragment, but with its own layout and view id, and its video view is
 * public so outside code can reach it. Unlike ViedoFragment, it does not draw default content at
 * creation, only when hidden.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calmeria.rocky.R;

import com.gensee.media.IVideoIndication;
import com.gensee.room.RtSimpleImpl;
import com.gensee.view.GSVideoViewEx;

/**
 * @description: 视频
 */
@SuppressLint("ValidFragment")
public class ViedoFragment_showOnDoc extends Fragment {
    public GSVideoViewEx mGSViedoView;
    private RtSimpleImpl simpleImpl;

    public ViedoFragment_showOnDoc(){
    }

    public ViedoFragment_showOnDoc(RtSimpleImpl simpleImpl){
        this.simpleImpl = simpleImpl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.imviedo_showondoc, null);
        mGSViedoView = (GSVideoViewEx) v.findViewById(R.id.imvideoview2);
        mGSViedoView.setRenderMode(IVideoIndication.RenderMode.RM_FILL_XY);
        // Without an RtSimpleImpl, as with the no-argument constructor, the view is never
        // attached.
        if(simpleImpl != null){
            simpleImpl.setVideoView(mGSViedoView);
        }
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding draws default content; showing makes this view the SDK's video target again.
        if(hidden){
            mGSViedoView.renderDefault();
        }else if(simpleImpl != null){
            simpleImpl.setVideoView(mGSViedoView);
        }
    }

    public void setVideoViewVisible(boolean isVisible) {
        // Calls made before the fragment is added are ignored. GONE removes the view from the
        // layout as well as from sight.
        if(isAdded()){
            if(isVisible) {
                mGSViedoView.setVisibility(View.VISIBLE);
            } else {
                mGSViedoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
