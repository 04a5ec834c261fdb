/*
 * Builds the document view for the Gensee live room and hands it to the RtSimpleImpl passed to the
 * constructor. The view is kept below other surfaces, fitted to the view width, and left open to
 * zoom and touch.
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
 * 文档分享用的视图
 * 这里设置了底层文档，上层视频视图样式的明确Z轴范围
 */
@SuppressLint("ValidFragment")
public class DocFragment extends Fragment {

    private RtSimpleImpl simpleImpl;

    public DocFragment(RtSimpleImpl simpleImpl) {
        this.simpleImpl = simpleImpl;
    }

    // GS  文档
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.imdoc, null);
        GSDocViewGx mGlDocView = (GSDocViewGx) view.findViewById(R.id.imGlDocView);
        // Both false keep this SurfaceView behind the window and any media overlay surface, so a
        // video view can draw above it.
        mGlDocView.setZOrderOnTop(false);
        mGlDocView.setZOrderMediaOverlay(false);
        simpleImpl.setGSDocViewGx(mGlDocView);

        mGlDocView.forbidZoomGestrue(false);
        mGlDocView.showAdaptViewWidth();
        mGlDocView.setTouchforbidden(false);
        // The decoded bitmap becomes the doc view's default image.
        Bitmap bitmapMM = BitmapFactory.decodeResource(getResources(), R.mipmap.xia);
        boolean force = true;
        mGlDocView.setDefImg(bitmapMM, force);

        return view;
    }
}
