/*
 * Shows a copy of a bitmap and animates line segments onto it as a count climbs through the
 * landmark indices. prepareOverlay must run before startAnimation: it stores the points and
 * layouts, shows the loading layout and makes the bitmap that drawCanvas paints into and the view
 * displays. Each new count from the animator goes into drawnCount and triggers a redraw, and
 * onDraw paints every pair whose indices are both below it. At the final count the loading layout
 * is hidden and the result layout shown.
 */
package com.drabelor.predictbabyfacesix;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.json.JSONArray;

public class DrawLandmarksFace extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {
    public Paint linePaint;
    public Canvas drawCanvas;
    public JSONArray landmarks;
    public int drawnCount;
    public RelativeLayout loadingLayout;
    public ConstraintLayout resultLayout;
    public DrawLandmarksFace(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void prepareOverlay(Bitmap bitmap, JSONArray landmarkArray, RelativeLayout loadingLay, ConstraintLayout resultLay) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        // Stroke width scales with the larger side: a 1100 by 800 bitmap gives 1100 / 220 = 5 px.
        linePaint.setStrokeWidth((float) (1.0 / 220.0 * (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight())));
        landmarks = landmarkArray;
        loadingLayout = loadingLay;
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout = resultLay;
        resultLayout.setVisibility(View.INVISIBLE);
        // The view shows this new bitmap, so lines drawn through drawCanvas appear on screen after
        // invalidate.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        drawCanvas = new Canvas(newBitmap);
        this.setImageBitmap(newBitmap);
        drawCanvas.drawBitmap(bitmap, 0, 0, null);
    }

    public final void startAnimation() {
        // Values run from 0 to the number of points, so the last value equals landmarks.length()
        // and triggers the layout swap.
        ValueAnimator va = ValueAnimator.ofInt(0, landmarks.length());
        // 3 s for Pro users, otherwise 10 s.
        int mDuration = (MainActivity.isPro ? 3000 : 10000); //time in millis
        va.setDuration(mDuration);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(this);
        va.start();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        if (value == landmarks.length()) {
            loadingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
        // Several frames can yield the same integer, so a redraw happens only when the count
        // changes.
        if (value != drawnCount) {
            drawnCount = value;
            invalidate();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        //draw connections into the shown bitmap before it is drawn
        try {
            // Each pair holds two indices into landmarks, the largest being 67. With fewer points,
            // getJSONArray throws and the catch skips the remaining lines.
            JSONArray connections = new JSONArray("[[0,1],[1,2],[2,3],[3,4],[4,5],[5,6],[6,7],[7,8],[8,9],[9,10],[10,11],[11,12],[12,13],[13,14],[14,15],[15,16],[17,18],[18,19],[19,20],[20,21],[22,23],[23,24],[24,25],[25,26],[27,28],[28,29],[29,30],[30,31],[31,32],[32,33],[33,34],[34,35],[35,30],[36,37],[37,38],[38,39],[39,40],[40,41],[41,36],[42,43],[43,44],[44,45],[45,46],[46,47],[47,42],[48,49],[49,50],[50,51],[51,52],[52,53],[53,54],[54,55],[55,56],[56,57],[57,58],[58,59],[59,48],[60,61],[61,62],[62,63],[63,64],[64,65],[65,66],[66,67],[67,60],[32,30],[33,30],[34,30],[31,28],[35,28],[31,1],[31,2],[35,15],[35,14],[36,0],[36,1],[45,15],[45,16],[36,17],[36,18],[45,25],[45,26],[37,18],[37,19],[44,24],[44,25],[38,19],[38,20],[43,23],[43,24],[39,20],[39,21],[42,22],[42,23],[41,1],[46,15],[41,31],[40,31],[46,35],[47,35],[40,28],[39,28],[42,28],[47,28],[39,27],[42,27],[27,21],[27,22],[48,2],[48,3],[48,4],[48,5],[54,11],[54,12],[54,13],[54,14],[48,31],[54,35],[49,31],[49,32],[53,34],[53,35],[50,32],[50,33],[52,33],[52,34],[51,33],[59,5],[59,6],[55,10],[55,11],[58,6],[58,7],[56,9],[56,10],[57,7],[57,8],[57,9],[61,49],[61,50],[61,51],[62,50],[62,51],[62,52],[63,51],[63,52],[63,53],[67,57],[67,58],[67,59],[66,56],[66,57],[66,58],[65,55],[65,56],[65,57],[0,17],[16,26]]");
            for (int i = 0; i < connections.length(); i++) {
                JSONArray con = connections.getJSONArray(i);
                // A segment appears once both ends are below drawnCount: with drawnCount 3, [0,1]
                // and [1,2] are drawn. Earlier segments are drawn again onto the same bitmap on
                // every pass.
                if (con.getInt(0) < drawnCount && con.getInt(1) < drawnCount) {
                    JSONArray conA = landmarks.getJSONArray(con.getInt(0));
                    JSONArray conB = landmarks.getJSONArray(con.getInt(1));
                    // Each landmark is read as an [x, y] integer pair in bitmap pixels.
                    drawCanvas.drawLine(conA.getInt(0), conA.getInt(1), conB.getInt(0), conB.getInt(1), linePaint);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the lines are painted, so the updated bitmap is what gets shown.
        super.onDraw(canvas);
    }
}
