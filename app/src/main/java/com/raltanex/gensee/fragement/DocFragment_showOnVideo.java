/*
 * Builds the Gensee document view that sits on top of the video and hands it to the RtSimpleImpl
 * given at construction. The view fits the whole document and blocks zoom and touch.
 * setDocViewVisible later shows or hides it.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calmeria.rocky.R;

import com.gensee.room.RtSimpleImpl;
import com.gensee.view.GSDocViewGx;

/**
 * 正好与DocFragment相反，用于文档在上，视频在下的样式。
 */

@SuppressLint("ValidFragment")
public class DocFragment_showOnVideo extends Fragment {

    private RtSimpleImpl simpleImpl;
    /**
     * Assigned only in onCreateView and kept so setDocViewVisible can change its visibility.
     */
    private GSDocViewGx mGlDocView;

    public DocFragment_showOnVideo(RtSimpleImpl simpleImpl) {
        this.simpleImpl = simpleImpl;
    }

    // GS  文档
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.imdoc_showonvideo, null);
        mGlDocView = (GSDocViewGx) view.findViewById(R.id.imGlDocView_showOnVideo);
        // True for both puts this surface above the window and above other media surfaces, the
        // opposite of DocFragment.
        mGlDocView.setZOrderOnTop(true);
        mGlDocView.setZOrderMediaOverlay(true);
        simpleImpl.setGSDocViewGx(mGlDocView);

        mGlDocView.showAdaptView();
        mGlDocView.forbidZoomGestrue(true);
        mGlDocView.setTouchforbidden(true);
        Bitmap bitmapMM = BitmapFactory.decodeResource(getResources(), R.mipmap.xia);
        boolean forece =true;
        mGlDocView.setDefImg(bitmapMM, forece);

        return view;
    }

    /**
     * 设置文档视图显示或隐藏
     */
    public void setDocViewVisible(boolean isVisible){

        // Calls made while the fragment is not added are ignored rather than touching the view.
        if(isAdded()){
            if(isVisible){
                mGlDocView.setVisibility(View.VISIBLE);
            }else{
                // GONE rather than INVISIBLE, so the hidden doc view takes no layout space.
                mGlDocView.setVisibility(View.GONE);
            }
        }
    }
}
