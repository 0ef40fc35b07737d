/*
 * Touch-screen test view that runs in two stages. First it splits the width into four columns and
 * asks for top-to-bottom swipes along two guide lines (zones 1 and 2), then along the other two
 * (zones 3 and 4); setTouchOnCanvas and the per-zone checks judge each swipe when the finger
 * lifts. Once zones 3 and 4 are both done, the multi-touch stage starts: each finger gets a
 * numbered coloured disc, and when an extra finger lifts a completion dialog is shown. Lasting
 * marks are drawn onto an off-screen bitmap through canvas, and onDraw paints the live finger
 * trail, a Path, over that bitmap.
 */
package com.symedor.aboutmydevice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.activities.TouchDetectActivity;
import com.symedor.aboutmydevice.utils.DebugUtils.Logger;

public class DrawingView extends View {

    /**
     * Set once zones 3 and 4 are both swiped; it turns on the per-finger discs and the completion
     * dialog, and setTouchOnCanvas stops checking zones.
     */
    public boolean multiTouchStarted = false;
    /**
     * True from the moment an extra finger goes down in the multi-touch stage until an extra
     * finger lifts; while it is set, extendStroke stops growing the trail.
     */
    public boolean pointerActive = false;
    /**
     * Where the first finger touched down; the zone checks test a swipe's start against this point
     * and test only the lift height against the ACTION_UP y.
     */
    int downX;
    int downY;
    /**
     * A quarter of the view width; circleRadius is half of it, so each zone's tolerance band is
     * exactly one column wide.
     */
    int zoneWidth;
    int circleRadius;
    /**
     * Each zone is a vertical line at X running from Top down to 30 px above the bottom; X2 equals
     * X, so the lines are straight.
     */
    int zone1X;
    int zone1Top;
    int zone1X2;
    int zone2X;
    int zone2Top;
    int zone2X2;
    int zone3X;
    int zone3Top;
    int zone3X2;
    int zone4X;
    int zone4Top;
    int zone4X2;
    /**
     * These flags are only ever set to true, so each zone counts once per view instance.
     */
    boolean zone1Hit;
    boolean zone2Hit;
    boolean zone3Hit;
    boolean zone4Hit;
    /**
     * Set once zones 1 and 2 are both hit; setTouchOnCanvas then moves on to zones 3 and 4.
     */
    boolean multiTouchMode;
    Paint pointer0Paint;
    Paint pointer1Paint;
    Paint pointer2Paint;
    Paint pointer3Paint;
    Paint pointer4Paint;
    Paint textPaint;
    Context context;
    /**
     * Draws into bitmap; it is created in onSizeChanged, so it is null until the view is first
     * laid out.
     */
    private Canvas canvas;
    private Path strokePath;
    private Paint bitmapPaint;
    private Paint fingerPaint;
    private Paint strokePaint;
    private Bitmap bitmap;
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    private float lastX, lastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        fingerPaint = new Paint();
        strokePath = new Path();

        fingerPaint.setAntiAlias(true);
        fingerPaint.setDither(true);
        // fingerPaint fills, so the circles that extendStroke adds to the path show as solid green
        // discs.
        fingerPaint.setColor(0xFF00FF00);
        fingerPaint.setStyle(Paint.Style.FILL);
        fingerPaint.setStrokeJoin(Paint.Join.ROUND);
        fingerPaint.setStrokeCap(Paint.Cap.ROUND);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(30);


        // One fill colour per pointer id from 0 to 4; fingers with higher ids get no disc.
        pointer0Paint = createPaint(0xFF00FF00);
        pointer1Paint = createPaint(0xFFFFFF00);
        pointer2Paint = createPaint(0xFFFF0000);
        pointer3Paint = createPaint(0xFFFF00FF);
        pointer4Paint = createPaint(0xFF00FFFF);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(100f);
    }

    /**
     * Counts a swipe as zone 1 when it started within circleRadius of the line's x on either side,
     * started less than 70 px below the line's top (downY under 100), and lifted within
     * circleRadius of the bottom edge. For example, with width 1080 and height 1920: zone1X is 135
     * and the radius is 135, so downX must be 0 to 270, downY under 100, and the lift y 1785 or
     * more.
     */
    private void checkZone1Touch(float y) {
        if (Math.round(downX) >= zone1X - circleRadius) {
            if (Math.round(downX) <= zone1X + circleRadius) {
                if (Math.round(downY) < zone1Top + 70) {
                    if (Math.round((int) y) >= canvas.getHeight() - circleRadius) {
                        // Wipes all guide lines; only the ones still needed are drawn again below.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        invalidate();
                        zone1Hit = true;
                        boolean shouldDrawLines = false;
                        // If zone 2 is already done, the first stage is complete and the zone 3
                        // and 4 lines take the place of the old ones; otherwise the zone 2 line is
                        // drawn again as the remaining target.
                        if (!zone2Hit) {
                        } else {
                            if (!zone2Hit) {
                                return;
                            }
                            shouldDrawLines = true;
                        }

                        if ((shouldDrawLines)) {
                            multiTouchMode = true;
                            canvas.drawLine(zone3X, zone3Top + 0, zone3X2, canvas.getHeight() - 30, strokePaint);
                            canvas.drawLine(zone4X, zone4Top + 0, zone4X2, canvas.getHeight() - 30, strokePaint);
                        } else {
                            canvas.drawLine(zone2X, zone2Top + 0, zone2X2, canvas.getHeight() - 30, strokePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same geometry test as zone 1, applied to the rightmost column.
     */
    private void checkZone4Touch(float y) {
        if (Math.round(downX) >= zone4X - circleRadius) {
            if (Math.round(downX) <= zone4X + circleRadius) {
                if (Math.round(downY) < zone4Top + 70) {
                    if (Math.round((int) y) >= canvas.getHeight() - circleRadius) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        invalidate();
                        zone4Hit = true;
                        boolean shouldDrawLines = false;
                        if (!zone3Hit) {
                        } else {
                            if (!zone3Hit) {
                                return;
                            }
                            shouldDrawLines = true;
                        }

                        // If zone 3 is also done, the swipe stage ends: multiTouchStarted is
                        // turned on and a dialog explains the multi-touch test; otherwise the zone
                        // 3 line is drawn again.
                        if ((shouldDrawLines)) {
                            multiTouchStarted = true;
                            // The click listener takes no action of its own.
                            DialogUtils.showDisplayCheckDialog(context, context.getString(R.string.multitouch_will_be_tested_here), context.getString(R.string.multitouch_instruction), new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            canvas.drawLine(zone3X, zone3Top + 0, zone3X2, canvas.getHeight() - 30, strokePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of checkZone1Touch for the third column: finishing it after zone 1 draws the zone 3
     * and 4 lines, otherwise the zone 1 line is drawn again.
     */
    private void checkZone2Touch(float y) {
        if (Math.round(downX) >= zone2X - circleRadius) {
            if (Math.round(downX) <= zone2X + circleRadius) {
                if (Math.round(downY) < zone2Top + 70) {
                    if (Math.round((int) y) >= canvas.getHeight() - circleRadius) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        invalidate();
                        zone2Hit = true;
                        boolean shouldDrawLines = false;
                        if (!zone1Hit) {
                        } else {
                            if (!zone1Hit) {
                                return;
                            }
                            shouldDrawLines = true;
                        }


                        if ((shouldDrawLines)) {
                            multiTouchMode = true;
                            canvas.drawLine(zone3X, zone3Top + 0, zone3X2, canvas.getHeight() - 30, strokePaint);
                            canvas.drawLine(zone4X, zone4Top + 0, zone4X2, canvas.getHeight() - 30, strokePaint);
                        } else {
                            canvas.drawLine(zone1X, zone1Top + 0, zone1X2, canvas.getHeight() - 30, strokePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of checkZone4Touch for the second column: finishing it after zone 4 starts the
     * multi-touch stage, otherwise the zone 4 line is drawn again.
     */
    private void checkZone3Touch(float y) {
        if (Math.round(downX) >= zone3X - circleRadius) {
            if (Math.round(downX) <= zone3X + circleRadius) {
                if (Math.round(downY) < zone3Top + 70) {
                    if (Math.round((int) y) >= canvas.getHeight() - circleRadius) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        invalidate();
                        zone3Hit = true;
                        boolean shouldDrawLines = false;
                        if (!zone4Hit) {
                        } else {
                            if (!zone4Hit) {
                                return;
                            }
                            shouldDrawLines = true;
                        }


                        if ((shouldDrawLines)) {
                            multiTouchStarted = true;
                            DialogUtils.showDisplayCheckDialog(context, context.getString(R.string.multitouch_will_be_tested_here), context.getString(R.string.multitouch_instruction), new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            canvas.drawLine(zone4X, zone4Top + 0, zone4X2, canvas.getHeight() - 30, strokePaint);
                        }
                    }
                }
            }
        }
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * Grows the trail only when the finger has moved at least 4 px on either axis since the last
     * accepted point, which filters out jitter. The curve runs to the midpoint of the last and new
     * points, with the last point as the control point, which smooths the path, and a disc of
     * circleRadius is added at the new point. For example, last (100,100) and now (110,102): dx is
     * 10, so the move passes, the curve ends at (105,101), and the disc is at (110,102).
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (((dx >= 4f) || (dy >= 4f))) {
            if (!pointerActive) {
                strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                strokePath.addCircle(x, y, circleRadius, Path.Direction.CW);
            }
        }
    }

    /**
     * Discards the previous trail and anchors the new one at the touch-down point, which is where
     * extendStroke measures from.
     */
    private void startStroke(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(strokePath, fingerPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // Integer division drops leftover pixels; for example, width 1081 still gives 270.
        zoneWidth = canvas.getWidth() / 4;
        circleRadius = zoneWidth / 2;
        zone1X = circleRadius;
        zone1Top = 30;
        zone1X2 = circleRadius;

        zone2X = (zoneWidth * 3) - circleRadius;
        zone2Top = 30;
        zone2X2 = (zoneWidth * 3) - circleRadius;

        zone3X = (zoneWidth * 2) - circleRadius;
        zone3Top = 30;
        zone3X2 = (zoneWidth * 2) - circleRadius;

        zone4X = (zoneWidth * 4) - circleRadius;
        zone4Top = 30;
        zone4X2 = (zoneWidth * 4) - circleRadius;

        // Only the zone 1 and 2 lines are shown at first.
        canvas.drawLine(zone1X, zone1Top, zone1X2, canvas.getHeight() - 30, strokePaint);
        canvas.drawLine(zone2X, zone2Top, zone2X2, canvas.getHeight() - 30, strokePaint);
    }

    private void clearStroke() {
        strokePath.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int touchAction = event.getActionMasked();

        switch (touchAction){
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger.log("PointerId", String.valueOf(pointerId));
                // Before the multi-touch stage, extra fingers are only logged.
                if( multiTouchStarted ) {
                    pointerActive = true;
                    // Discs are chosen by pointer id rather than by index, so each finger keeps
                    // its colour; the label shows id plus one, so the second finger reads 2.
                    if (pointerId == 1) {
                        canvas.drawCircle(event.getX(pointerIndex), event.getY(pointerIndex), circleRadius, pointer1Paint);
                        canvas.drawText(String.valueOf(pointerId+1), event.getX(pointerIndex), event.getY(pointerIndex), textPaint);
                    }
                    if (pointerId == 2) {
                        canvas.drawCircle(event.getX(pointerIndex), event.getY(pointerIndex), circleRadius, pointer2Paint);
                        canvas.drawText(String.valueOf(pointerId+1), event.getX(pointerIndex), event.getY(pointerIndex), textPaint);
                    }
                    if (pointerId == 3) {
                        canvas.drawCircle(event.getX(pointerIndex), event.getY(pointerIndex), circleRadius, pointer3Paint);
                        canvas.drawText(String.valueOf(pointerId+1), event.getX(pointerIndex), event.getY(pointerIndex), textPaint);
                    }
                    if (pointerId == 4) {
                        canvas.drawCircle(event.getX(pointerIndex), event.getY(pointerIndex), circleRadius, pointer4Paint);
                        canvas.drawText(String.valueOf(pointerId+1), event.getX(pointerIndex), event.getY(pointerIndex), textPaint);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any extra finger lifting after one went down ends the test: the canvas is wiped
                // and a completion dialog opens. Its click calls onBackPressed on the context, so
                // the view must be hosted in a TouchDetectActivity.
                if( multiTouchStarted && pointerActive ) {
                    pointerActive = false;
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    invalidate();
                    DialogUtils.showSaveDialog(context, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TouchDetectActivity) context).onBackPressed();

                        }
                    }, context.getString(R.string.touch_screen_test_is_completed),R.drawable.ic_touch);
                }
                break;
        }

        // getAction is not masked here; for ACTION_DOWN, ACTION_MOVE and ACTION_UP it equals the
        // masked value, while pointer events match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if( multiTouchStarted && event.getActionIndex() == 0) {
                    // The primary finger's disc is offset 30 px right and down from the touch
                    // point.
                    canvas.drawCircle(event.getX(pointerIndex) + 30, event.getY(pointerIndex) + 30, circleRadius, pointer0Paint);
                    canvas.drawText(String.valueOf(1), event.getX(event.getActionIndex()) + 30, event.getY(event.getActionIndex()) + 30, textPaint);
                }
                // The start point is kept for the zone checks that run when this finger lifts.
                downX = (int) x;
                downY = (int) y;
                startStroke(x, y);
                invalidate();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // In the multi-touch stage, lifting the primary finger wipes all discs.
                if( multiTouchStarted ) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    invalidate();
                }
                clearStroke();
                invalidate();
                touchUpX = event.getX();
                touchUpY = event.getY();
                if (Math.abs(lastX) > 100.0f) {

                }
                setTouchOnCanvas(y);
                break;
        }
        return true;
    }

    /**
     * Sends a finished swipe to the zone checks of the current stage: zones 1 and 2 until
     * multiTouchMode is set, then zones 3 and 4 until multiTouchStarted is set, after which swipes
     * are ignored. Within a stage the two zones' bands don't overlap, so one swipe finishes at
     * most one zone.
     */
    private void setTouchOnCanvas(float y) {
        if (!multiTouchMode) {
            if (!zone1Hit) {
                checkZone1Touch(y);
            }
            if (!zone2Hit) {
                checkZone2Touch(y);
                return;
            }
            return;
        }
        if (!multiTouchStarted) {
            if (!zone3Hit) {
                checkZone3Touch(y);
            }
            if (!zone4Hit) {
                checkZone4Touch(y);
            }
        }
    }
}
