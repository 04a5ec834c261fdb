/*
 * Stand-in for BaijiaYun's RTC SDK frame converter (com.baijiayun.bjyrtcsdk.Util.YuvHelper): turns a WebRTC video
 * frame (I420) into an upright ARGB bitmap.
 */
package com.baijiayun.bjyrtcsdk.Util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

import org.webrtc.VideoFrame;

public class YuvHelper {

    public static Bitmap I420Frame(VideoFrame frame, int rotation) {
        VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
        int width = i420.getWidth();
        int height = i420.getHeight();
        ByteBuffer y = i420.getDataY();
        ByteBuffer u = i420.getDataU();
        ByteBuffer v = i420.getDataV();
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int yy = y.get(row * i420.getStrideY() + col) & 0xff;
                int uu = (u.get(row / 2 * i420.getStrideU() + col / 2) & 0xff) - 128;
                int vv = (v.get(row / 2 * i420.getStrideV() + col / 2) & 0xff) - 128;
                int r = clamp(yy + 1.402f * vv);
                int g = clamp(yy - 0.344f * uu - 0.714f * vv);
                int b = clamp(yy + 1.772f * uu);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        i420.release();
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
