/*
 * Draws a silver mask, with an optional watermark image centred on it, and lets the user wipe it
 * away with a 30 dp round stroke once setClean(true) has been called. Each touch segment is cut
 * out of the mask bitmap with a CLEAR paint. The same segment is also marked in a grid of sample
 * points spaced 4 px apart, and at finger-up the listener gets the erased share in percent.
 * resetMask rebuilds both the bitmap and the grid whenever the size or the watermark changes, so
 * progress starts again from zero. clear() wipes everything and reports completion once.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltanex.xinxinapp.util.DensityUtil;

import java.util.Arrays;

/**
 * <刮刮卡：盖住答案的遮罩层，用橡皮擦开>
 */
public class ScratchView extends View {

    private static final int MASK_COLOR = Color.parseColor("#C0C0C0");
    //统计擦除比例时取样点的间隔（像素）
    private static final int SAMPLE_STEP = 4;

    /**
     * Stays null until the view has a non-zero size; onDraw and clear skip it until then.
     */
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mErasePath = new Path();
    private int mWatermarkRes;
    private boolean canClean; //点了橡皮擦之后才能擦
    /**
     * Set only by clear() and reset only by resetMask. While it is set, touches are refused and
     * onCompleted is not sent again.
     */
    private boolean isCompleted;
    private EraseStatusListener mEraseStatusListener;
    //每个取样点是否已被擦掉：按手指划过的轨迹（画笔宽度内）计算，与遮罩上擦出的区域一致
    private boolean[] mErasedSamples;
    /**
     * Samples per row. The grid is row-major, so sample (col,row) is at index row*mSampleCols+col
     * and stands for pixel (col*4,row*4).
     */
    private int mSampleCols;
    private int mErasedCount;
    /**
     * Previous touch point, which is the start of the segment that markErased tests.
     */
    private float mLastX;
    private float mLastY;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR turns the mask pixels under the stroke transparent, which uncovers whatever is
        // drawn behind this view.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeWidth(DensityUtil.dip2px(context, 30));
    }

    public void setWatermark(int resId) {
        mWatermarkRes = resId;
        // Rebuilds at once if the view already has a size; otherwise onSizeChanged builds the mask
        // with this resource later.
        resetMask();
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        mEraseStatusListener = listener;
    }

    public void setClean(boolean clean) {
        canClean = clean;
    }

    /**
     * 去掉整个遮罩
     */
    public void clear() {
        if (mMaskBitmap != null) {
            mMaskBitmap.eraseColor(Color.TRANSPARENT);
        }
        if (mErasedSamples != null) {
            Arrays.fill(mErasedSamples, true);
            mErasedCount = mErasedSamples.length;
        }
        invalidate();
        // This guard makes onCompleted fire once per mask; a second clear only redraws.
        if (!isCompleted) {
            isCompleted = true;
            if (mEraseStatusListener != null) {
                mEraseStatusListener.onCompleted(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMask();
    }

    private void resetMask() {
        // Before layout the size is 0, so nothing is built, and touches are refused because
        // mMaskCanvas stays null.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mMaskCanvas = new Canvas(mMaskBitmap);
        mMaskCanvas.drawColor(MASK_COLOR);
        if (mWatermarkRes != 0) {
            Bitmap watermark = BitmapFactory.decodeResource(getResources(), mWatermarkRes);
            if (watermark != null) {
                // A watermark larger than the view gets a negative offset and is cropped equally
                // on both sides.
                mMaskCanvas.drawBitmap(watermark, (getWidth() - watermark.getWidth()) / 2f,
                        (getHeight() - watermark.getHeight()) / 2f, null);
            }
        }
        // Ceiling division gives a partial last column its own sample: width 1080 gives 270
        // columns, and width 1081 gives 271.
        mSampleCols = (getWidth() + SAMPLE_STEP - 1) / SAMPLE_STEP;
        mErasedSamples = new boolean[mSampleCols * ((getHeight() + SAMPLE_STEP - 1) / SAMPLE_STEP)];
        mErasedCount = 0;
        isCompleted = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskBitmap != null) {
            canvas.drawBitmap(mMaskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the view receives no later events of that gesture.
        if (!canClean || mMaskCanvas == null || isCompleted) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts a new path, and eraseTo redraws the whole path on every
                // move, which keeps the joins round.
                mErasePath.reset();
                mErasePath.moveTo(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                eraseTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                eraseTo(event.getX(), event.getY());
                if (mEraseStatusListener != null) {
                    // Progress is reported only at finger-up, not on each move.
                    mEraseStatusListener.onProgress(getErasePercent());
                }
                break;
            default:
                break;
        }
        return true;
    }

    //从上一个点擦到 (x, y)
    private void eraseTo(float x, float y) {
        mErasePath.lineTo(x, y);
        mMaskCanvas.drawPath(mErasePath, mErasePaint);
        // Only the newest segment is marked, because earlier segments were already marked on
        // earlier events.
        markErased(mLastX, mLastY, x, y);
        mLastX = x;
        mLastY = y;
        invalidate();
    }

    //圆头画笔划过线段 (x0,y0)-(x1,y1)：离线段不超过半个笔宽的取样点都被擦掉
    private void markErased(float x0, float y0, float x1, float y1) {
        float r = mErasePaint.getStrokeWidth() / 2;
        int rows = mErasedSamples.length / mSampleCols;
        // This is the segment's bounding box widened by r and expressed in sample indices. Ceil on
        // the low edges and floor on the high edges keep only samples that could lie within r, and
        // the box is clamped to the grid.
        int left = Math.max(0, (int) Math.ceil((Math.min(x0, x1) - r) / SAMPLE_STEP));
        int right = Math.min(mSampleCols - 1, (int) Math.floor((Math.max(x0, x1) + r) / SAMPLE_STEP));
        int top = Math.max(0, (int) Math.ceil((Math.min(y0, y1) - r) / SAMPLE_STEP));
        int bottom = Math.min(rows - 1, (int) Math.floor((Math.max(y0, y1) + r) / SAMPLE_STEP));
        float dx = x1 - x0;
        float dy = y1 - y0;
        float len2 = dx * dx + dy * dy;
        for (int row = top; row <= bottom; row++) {
            for (int col = left; col <= right; col++) {
                int i = row * mSampleCols + col;
                // Samples that are already erased are skipped, so mErasedCount counts each sample
                // only once.
                if (mErasedSamples[i]) {
                    continue;
                }
                float px = col * SAMPLE_STEP;
                float py = row * SAMPLE_STEP;
                // t projects the sample onto the segment, clamped to [0,1], so (ex,ey) is the
                // offset to the nearest point on the segment. A zero-length segment, such as a
                // tap, uses the distance to that point. Example with r = 45 and segment
                // (0,0)-(40,0): sample (60,20) gives t = 2400/1600, clamped to 1, so the nearest
                // point is (40,0). The squared distance is 800, which is at most 2025, so the
                // sample is erased.
                float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / len2));
                float ex = px - (x0 + t * dx);
                float ey = py - (y0 + t * dy);
                if (ex * ex + ey * ey <= r * r) {
                    mErasedSamples[i] = true;
                    mErasedCount++;
                }
            }
        }
    }

    //按 4 像素取样统计已擦掉的比例
    private int getErasePercent() {
        // Integer division rounds down: 1234 erased samples out of 5000 gives 24.
        return mErasedSamples.length == 0 ? 0 : mErasedCount * 100 / mErasedSamples.length;
    }

    /**
     * onProgress comes at each finger-up with the erased percent; onCompleted comes only from
     * clear().
     */
    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }
}
