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

/**
 * <刮刮卡：盖住答案的遮罩层，用橡皮擦开>
 */
public class ScratchView extends View {

    private static final int MASK_COLOR = Color.parseColor("#C0C0C0");

    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mErasePath = new Path();
    private int mWatermarkRes;
    private boolean canClean; //点了橡皮擦之后才能擦
    private boolean isCompleted;
    private EraseStatusListener mEraseStatusListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeWidth(DensityUtil.dip2px(context, 30));
    }

    public void setWatermark(int resId) {
        mWatermarkRes = resId;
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
        invalidate();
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
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mMaskCanvas = new Canvas(mMaskBitmap);
        mMaskCanvas.drawColor(MASK_COLOR);
        if (mWatermarkRes != 0) {
            Bitmap watermark = BitmapFactory.decodeResource(getResources(), mWatermarkRes);
            if (watermark != null) {
                mMaskCanvas.drawBitmap(watermark, (getWidth() - watermark.getWidth()) / 2f,
                        (getHeight() - watermark.getHeight()) / 2f, null);
            }
        }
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
        if (!canClean || mMaskCanvas == null || isCompleted) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mErasePath.reset();
                mErasePath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mErasePath.lineTo(event.getX(), event.getY());
                mMaskCanvas.drawPath(mErasePath, mErasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mErasePath.lineTo(event.getX(), event.getY());
                mMaskCanvas.drawPath(mErasePath, mErasePaint);
                invalidate();
                if (mEraseStatusListener != null) {
                    mEraseStatusListener.onProgress(getErasePercent());
                }
                break;
            default:
                break;
        }
        return true;
    }

    //按 4 像素取样统计已擦掉的比例
    private int getErasePercent() {
        int total = 0;
        int erased = 0;
        for (int x = 0; x < mMaskBitmap.getWidth(); x += 4) {
            for (int y = 0; y < mMaskBitmap.getHeight(); y += 4) {
                total++;
                if (Color.alpha(mMaskBitmap.getPixel(x, y)) == 0) {
                    erased++;
                }
            }
        }
        return total == 0 ? 0 : erased * 100 / total;
    }

    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }
}
