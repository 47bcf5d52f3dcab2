/*
 * Draws a row or column of step icons with text labels, connecting lines between neighbouring
 * steps, and a rotating arc around the current step's icon. The constructor turns styled
 * attributes into paints and sizes, then sets the step count, which lays out provisional centers
 * and line paths, and starts the spinner. onMeasure picks a size for the orientation and
 * onSizeChanged recomputes the centers and paths from the measured size. onDraw decodes each
 * step's icons from resource arrays, chooses the current, default or done icon and text paint by
 * comparing the index with currentStep and previousStep, and calls invalidate again while the arc
 * still moves. Only currentStep is kept across instance-state saves.
 */
package com.solvavo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps are indexed from 0 and currentStep counts completed steps, so indices below it show done
 * icons, index currentStep shows the current icon with the arc, and later indices show default
 * icons.
 */
public class StepperView extends View {
    /**
     * The first center sits 1.3 radii plus half the circle stroke from the start edge; with radius
     * 20 and stroke 4 that is 26 + 2 = 28 px.
     */
    private static final float SPACING_FACTOR = 1.3f;
    /**
     * Fallback for animationDuration when styled attribute index 0 is absent.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 250;
    /**
     * Sweep in degrees of the arc drawn while the spinner is in spinning mode.
     */
    private final int spinnerArcLength = 48;
    private final int startAngleDegrees = 270;
    /**
     * Milliseconds advanceSpinner lets pendingMillis accumulate before spinnerAngle starts
     * advancing again.
     */
    private final long phaseDelayMillis = 200L;
    /**
     * Holds one path per gap between neighbouring steps, so stepCount - 1 entries after
     * computeLinePaths; entry i joins step i and step i + 1.
     */
    private List<Path> linePaths = new ArrayList<>();
    private Paint circlePaint, completedCirclePaint, linePaint, dashedLinePaint, activeLinePaint;
    private TextPaint inactiveTextPaint, activeTextPaint, highlightTextPaint;
    private ObjectAnimator defaultAnimator, currentAnimator, doneAnimator;
    private AnimatorSet animatorSet;
    /**
     * circleRadius drives icon spacing, label widths and the cross-axis position of icons and
     * lines; radiusWithStroke adds half the circle stroke width; lineLength is rewritten by
     * computeLinePaths and read by setDashLength.
     */
    private float circleRadius, circleOffset, indicatorBaseRadius, indicatorRadius, lineMargin, dashLength, lineLength,
            radiusWithStroke;
    private int currentStep;
    /**
     * Holds the value currentStep had before the last successful setCurrentStep, which onDraw uses
     * to tell a move of exactly one step forward or back.
     */
    private int previousStep;
    // The number of steps
    private int stepCount;
    private int animationDuration;
    // An array holding the centers of the circles
    private float[] circleCenters;
    // Determines whether the StepperView is placed vertically or not
    private boolean vertical = true;
    // True if vertical is set from xml or in code, false if resolved from the screen orientation
    private boolean orientationSet = false;
    // Determines whether animations are enabled or not
    private boolean animationsEnabled;
    // The custom bitmaps
    TypedArray defaultIcons = getResources().obtainTypedArray(R.array.defaut_icon);
    /**
     * Field initializers run after the View superclass constructor returns, so getResources()
     * works here; these arrays are indexed by step in onDraw and need at least stepCount entries.
     */
    TypedArray currentIcons = getResources().obtainTypedArray(R.array.curent_icon);
    TypedArray doneIcons = getResources().obtainTypedArray(R.array.done_icon);
    /**
     * Holds one label per step, drawn below the icon in the horizontal layout and to its right in
     * the vertical one.
     */
    String[] descriptions = getResources().getStringArray(R.array.des_icon);
    /**
     * Reassigned for every step on every onDraw pass, so afterwards they hold the last step's
     * decoded bitmaps.
     */
    private Bitmap doneBitmap, currentBitmap, defaultBitmap;
    // Controls whether the done icons will be drawn or not
    private boolean showDoneIcons;

    //spinner stuff
    private com.pnikosis.materialishprogress.ProgressWheel.ProgressCallback progressListener;
    private int defaultSizeDp;
    private int spinnerStrokeWidth;

    private boolean sizeFixed;
    private boolean determinate;

    private double spinnerAngle;
    private double spinnerPeriod;
    private boolean spinnerDirection;
    /**
     * Counts milliseconds during the pause phase of advanceSpinner; it is set back to 0 each time
     * spinnerAngle wraps.
     */
    private long pendingMillis = 0L;

    private int spinnerColor;
    private Paint spinnerPaint;
    private RectF spinnerRect;
    /**
     * Degrees per second added to spinnerProgress; at 230 a 16 ms frame adds 0.016 × 230 ≈ 3.7
     * degrees.
     */
    private float spinnerSpeed;
    /**
     * Uptime of the last arc frame; drawProgressArc measures elapsed time against it, so it is
     * re-stamped whenever spinning starts or the view becomes visible.
     */
    private long lastFrameTime;
    /**
     * Arc position in degrees, kept within 0..360 in spinning mode by subtracting full turns.
     */
    private float spinnerProgress;
    private float targetProgress;

    /**
     * spinning chooses the rotating-arc branch over the eased-progress branch; needsRedraw is
     * cleared at the top of onDraw and set by drawProgressArc when another frame is needed.
     */
    private boolean spinning, needsRedraw;

    /**
     * Chains to the three-argument constructor with null attributes, so every styled attribute
     * falls back to its resource default.
     */
    public StepperView(Context context) {
        this(context, null);
        checkAnimatorScale();
    }

    public StepperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        checkAnimatorScale();
    }

    /**
     * The spinner fields get their values before initFromAttributes because that method calls
     * initSpinnerPaint, which reads spinnerStrokeWidth, and startSpinner.
     */
    public StepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        spinnerPaint = new Paint();
        defaultSizeDp = 28;
        spinnerStrokeWidth = 8;
        sizeFixed = false;
        spinnerAngle = 0;
        spinnerPeriod = 460;
        spinnerDirection = true;

        // Placeholder only; initSpinnerPaint replaces it with R.color.barColor during
        // initFromAttributes.
        spinnerColor = 0xAA000000;
        spinnerRect = new RectF();
        spinnerSpeed = 230f;
        lastFrameTime = 0;
        spinnerProgress = 0f;
        targetProgress = 0f;
        spinning = false;
        needsRedraw = false;

        initFromAttributes(context, attrs, defStyleAttr);

        // Sets animationsEnabled before the first draw; drawProgressArc reads it on every frame.
        checkAnimatorScale();
    }

    // Animations are treated as disabled when the system animator duration scale is 0
    @TargetApi(17)
    private void checkAnimatorScale() {
        float animatorDurationScale;
        if (Build.VERSION.SDK_INT >= 17) {
            animatorDurationScale = Settings.Global.getFloat(getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        } else {
            animatorDurationScale = Settings.System.getFloat(getContext().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1);
        }
        animationsEnabled = animatorDurationScale != 0;
    }

    /**
     * The diameter is the smaller side of the padded area, capped at defaultSizeDp * 2 -
     * spinnerStrokeWidth * 2 = 56 - 16 = 40; a 200×300 view with no padding gives diameter 40 and
     * offsets (200-40)/2 = 80 and (300-40)/2 = 130.
     */
    private void computeSize(int viewWidth, int viewHeight) {
        // Offsets of the spinner inside the padded area; they are not applied anywhere
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        if (!sizeFixed) {
            int width = viewWidth - paddingLeft - paddingRight;
            int height = viewHeight - paddingBottom - paddingTop;
            int diameter = Math.min(width, height);
            diameter = Math.min(diameter, defaultSizeDp * 2 - (spinnerStrokeWidth * 2));
            int xOffset = (width - diameter) / 2;
            int yOffset = (viewHeight - paddingTop - paddingBottom - diameter) / 2;
        }
    }

    private void initSpinnerPaint() {
        // Overrides the constructor's placeholder color; the stroke width of 8 is passed as raw
        // pixels, because Paint.setStrokeWidth takes pixels.
        spinnerColor = getContext().getResources().getColor(R.color.barColor);
        spinnerPaint.setColor(spinnerColor);
        spinnerPaint.setAntiAlias(true);
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setStrokeWidth(spinnerStrokeWidth);
    }

    /**
     * Draws the arc inside the given bounds, which onDraw sets to the current step's bitmap
     * rectangle, either as a fixed-length arc rotating at spinnerSpeed or as a sweep easing toward
     * targetProgress.
     */
    private void drawProgressArc(Canvas canvas, final int left, final int top, final int right, final int bottom) {
        spinnerRect = new RectF(left, top, right, bottom);
        // With animations off, the rectangle is still stored but nothing is drawn and needsRedraw
        // stays false, so onDraw schedules no further frames.
        if (!animationsEnabled) {
            return;
        }

        if (spinning) {
            // needsRedraw makes onDraw call invalidate at its end, which keeps the arc moving from
            // frame to frame.
            needsRedraw = true;
            long deltaTime = SystemClock.uptimeMillis() - lastFrameTime;
            float deltaTimeInSeconds = deltaTime / 1000f;
            float deltaNormalized = deltaTimeInSeconds * spinnerSpeed;

            advanceSpinner(deltaTime);
            spinnerProgress += deltaNormalized;
            // Wraps to one turn; for example 358 + 5 = 363 becomes 3, and the listener receives -1
            // to mark a completed turn instead of a fraction.
            if (spinnerProgress > 360f) {
                spinnerProgress -= 360f;
                notifySpinnerProgress(-1);
            }
            // Stamping the time after advancing means the next frame measures only its own
            // interval.
            lastFrameTime = SystemClock.uptimeMillis();

            // Canvas angles start at 3 o'clock and run clockwise, so subtracting 90 puts progress
            // 0 at 12 o'clock.
            float from = spinnerProgress - 90;
            float length = spinnerArcLength;
            // In the layout editor a fixed 135-degree arc from 3 o'clock is drawn, so the preview
            // does not depend on time.
            if (isInEditMode()) {
                from = 0;
                length = 135;
            }
            canvas.drawArc(spinnerRect, from, length, false, spinnerPaint);
        } else {
            float previousProgress = spinnerProgress;

            if (spinnerProgress != targetProgress) {
                needsRedraw = true;
                float deltaTimeInSeconds = (SystemClock.uptimeMillis() - lastFrameTime) / 1000f;
                float deltaNormalized = deltaTimeInSeconds * spinnerSpeed;
                // Math.min stops progress at targetProgress so it never overshoots; once the two
                // are equal no redraw is requested and the arc stays still.
                spinnerProgress = Math.min(spinnerProgress + deltaNormalized, targetProgress);
                lastFrameTime = SystemClock.uptimeMillis();
            }

            if (previousProgress != spinnerProgress) {
                notifyProgress();
            }

            float start = 0;
            float sweep = spinnerProgress;
            // Easing curves in fractions of a turn; at progress 180, start = (1 - 0.5^4) × 360 =
            // 337.5 and sweep = (1 - 0.5^2) × 360 = 270, so the start runs ahead of the sweep as
            // the turn completes.
            if (!determinate) {
                //indeterminate mode
                start = (float) (1 - Math.pow(1 - spinnerProgress / 360, 4)) * 360;
                sweep = (float) (1 - Math.pow(1 - spinnerProgress / 360, 2)) * 360;
            }
            if (isInEditMode()) {
                sweep = 360;
            }
            canvas.drawArc(spinnerRect, start - 90, sweep, false, spinnerPaint);
        }
    }

    /**
     * Reports progress as a fraction of a full turn rounded to two decimals: 90 degrees gives
     * round(25) / 100 = 0.25, and 200 degrees gives round(55.56) / 100 = 0.56.
     */
    private void notifyProgress() {
        if (progressListener != null) {
            float progress = (float) Math.round((spinnerProgress * 100 / 360)) / 100;
            progressListener.onProgressUpdate(progress);
        }
    }

    private void notifySpinnerProgress(float progress) {
        if (progressListener != null) {
            progressListener.onProgressUpdate(progress);
        }
    }

    /**
     * Runs in two phases: elapsed time first accumulates in pendingMillis until it reaches
     * phaseDelayMillis (200), then is added to spinnerAngle; after passing spinnerPeriod (460) the
     * angle drops by one period and the wait starts again, so 450 + 16 = 466 becomes 6 with
     * pendingMillis back at 0.
     */
    private void advanceSpinner(long deltaTime) {
        if (pendingMillis < phaseDelayMillis) {
            pendingMillis += deltaTime;
        } else {
            spinnerAngle += deltaTime;
            if (spinnerAngle > spinnerPeriod) {
                // subtract a whole period
                spinnerAngle -= spinnerPeriod;

                // change direction
                pendingMillis = 0;
                spinnerDirection = !spinnerDirection;
            }

            double cycleOffset = spinnerAngle / spinnerPeriod;
            Math.cos((cycleOffset + 1) * Math.PI);
        }
    }

    /**
     * Computes the line coordinates used to draw the lines between the circles
     */
    private void computeLinePaths() {
        // Reallocating the centers and clearing the old paths keeps repeated calls, from
        // setStepCount and from onSizeChanged, from piling up lines.
        circleCenters = new float[stepCount];
        linePaths.clear();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Compute the center-point of each circle
        if (!orientationSet) { // If the user has not explicitly set the orientation, compute it
            // A square display counts as portrait here, so width equal to height gives the
            // vertical layout.
            vertical = width > height ? false : true;
        }
        if (vertical) {
            // Vertical example: radius 20, stroke 4, height 400, 3 steps, margin 8 gives step 28,
            // spacing (400-56)/2 = 172, centers 28, 200 and 372, and lineLength 172 - 44 - 16 =
            // 112.
            float step = circleRadius * SPACING_FACTOR + (circlePaint.getStrokeWidth() / 2);
            // setStepCount keeps stepCount at least 2, so the divisor is never zero; before the
            // first measure getMeasuredHeight() is 0, so these positions are provisional until
            // onSizeChanged runs again.
            float spaceBetweenCircles = (getMeasuredHeight() - step * 2) / (stepCount - 1);
            lineLength = spaceBetweenCircles - (circleRadius * 2 + circlePaint.getStrokeWidth())
                    - (lineMargin * 2);
            for (int i = 0; i < circleCenters.length; i++) {
                circleCenters[i] = step + i * spaceBetweenCircles;
            }
            for(int i = 0; i <  circleCenters.length - 1 ;i++){
                // Centers the line in the gap between two icons: for centers 28 and 200 with
                // lineLength 112, the line runs from 114 - 56 = 58 to 170.
                float y_stoper = (circleCenters[i] + circleCenters[i+1])/2 - (lineLength/2);
                Path linePath = new Path();
                // The x coordinate equals stepCenterX in onDraw, so the lines run through the
                // middle of the icon column.
                linePath.moveTo(circleRadius + dpToPx(10, getContext()), y_stoper);
                linePath.lineTo(circleRadius + dpToPx(10, getContext()), y_stoper + lineLength);
                linePaths.add(linePath);
            }
            return;

        } else {
            // The extra getMeasuredWidth() / (stepCount * 3) term uses integer division; a width
            // of 600 with 3 steps adds 66, making step 94 and spacing (600 - 188) / 2 = 206.
            float step = circleRadius * SPACING_FACTOR + (circlePaint.getStrokeWidth() / 2)
                    + getMeasuredWidth() / (stepCount * 3);
            float spaceBetweenCircles = (getMeasuredWidth() - step * 2) / (stepCount - 1);
            lineLength = spaceBetweenCircles - (circleRadius * 2 + circlePaint.getStrokeWidth())
                    - (lineMargin * 2);
            for (int i = 0; i < circleCenters.length; i++) {
                circleCenters[i] = step + i * spaceBetweenCircles;
            }
            for(int i = 0; i <  circleCenters.length - 1 ;i++){
                float y_stoper = (circleCenters[i] + circleCenters[i+1])/2 - (lineLength/2);
                Path linePath = new Path();
                // The y coordinate equals stepCenterY in onDraw, so the lines run through the
                // middle of the icon row.
                linePath.moveTo(y_stoper, circleRadius + dpToPx(10, getContext()));
                linePath.lineTo(y_stoper + lineLength, circleRadius + dpToPx(10, getContext()));
                linePaths.add(linePath);
            }
            return;
        }
    }

    /**
     * Converts an int value in 'dp' to 'px'
     *
     * @param dp The int value in 'dp' to be converted to 'px'
     * @param context The Context from which to get the display metrics
     * @return The value in 'px'
     */
    public int dpToPx(int dp, Context context) {
        // The cast truncates toward zero; 10 dp at density 2.625 is 26.25, which becomes 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Creates the dash effect to use on the dashed lines
     *
     * @param lineLength The length of the lines between the circles, used as the length of each dash and gap
     * @param dashLength The factor of the line length used as the dash phase
     * @param animProgress The minimum dash phase
     * @return The dash effect to use for the dashed lines
     */
    private static PathEffect createDashEffect(float lineLength, float dashLength, float animProgress) {
        // With lineLength 112 and dashLength 0.5, each dash and gap is 112 px and the phase is 56;
        // animProgress is used only when it is larger than that product.
        return new DashPathEffect(new float[] { lineLength, lineLength }, Math.max(dashLength * lineLength, animProgress));
    }

    /**
     * Returns the current step
     *
     * @return The current step
     */
    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Returns the number of steps
     *
     * @return The number of steps
     */
    public int getStepCount() {
        return stepCount;
    }

    /**
     * Initializes the paint objects for the circles and lines
     *
     * @param context The context
     * @param attrs An AttributeSet which holds the passed-in attributes in XML
     * @param defStyleAttr The default style
     */
    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each default comes from resources and is used only when the matching styled attribute is
        // absent from attrs and the style.
        Resources resources = getContext().getResources();

        final int DEFAULT_CIRCLE_COLOR = resources.getColor(R.color.stpi_default_circle_color);
        final float DEFAULT_CIRCLE_RADIUS = resources.getDimension(R.dimen.stpi_default_circle_radius);
        final float DEFAULT_CIRCLE_STROKE_WIDTH = resources.getDimension(R.dimen.stpi_default_circle_stroke_width);
        final float DEFAULT_INDICATOR_RADIUS = resources.getDimension(R.dimen.stpi_default_indicator_radius);
        final float DEFAULT_LINE_STROKE_WIDTH = resources.getDimension(R.dimen.stpi_default_line_stroke_width);
        final float DEFAULT_LINE_MARGIN = resources.getDimension(R.dimen.stpi_default_line_margin);
        final int DEFAULT_LINE_COLOR = resources.getColor(R.color.stpi_default_circle_color);
        final int DEFAULT_DASHED_LINE_COLOR = resources.getColor(R.color.stpi_default_circle_color);

        // The numeric indices below are positions within StepperAttrs.stpi.
        TypedArray ta = context.obtainStyledAttributes(attrs, StepperAttrs.stpi, defStyleAttr, 0);

        this.circlePaint = new Paint();
        // Circles are outlined only, with the stroke width taken from attribute index 3.
        this.circlePaint.setStrokeWidth(ta.getDimension(3, DEFAULT_CIRCLE_STROKE_WIDTH));
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(ta.getColor(1, DEFAULT_CIRCLE_COLOR));
        this.circlePaint.setAntiAlias(true);

        // Copying circlePaint carries over its stroke width; only the color, from attribute index
        // 4, differs.
        this.completedCirclePaint = new Paint(circlePaint);
        this.completedCirclePaint.setStyle(Paint.Style.STROKE);
        this.completedCirclePaint.setColor(ta.getColor(4, DEFAULT_CIRCLE_COLOR));
        this.completedCirclePaint.setAntiAlias(true);

        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth(ta.getDimension(9, DEFAULT_LINE_STROKE_WIDTH));
        //Set the corners to be rounded
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStyle(Paint.Style.STROKE);
        // The line color is read from index 1, the same index as the circle color.
        this.linePaint.setColor(ta.getColor(1, DEFAULT_LINE_COLOR));
        this.linePaint.setAntiAlias(true);

        this.inactiveTextPaint = new TextPaint();
        this.inactiveTextPaint.setStyle(Paint.Style.FILL);
        this.inactiveTextPaint.setAntiAlias(true);
        this.inactiveTextPaint.setColor(getContext().getResources().getColor(R.color.textinactive));
        // The three text paints differ only in color: inactive for steps after the current one,
        // active for completed steps, highlight for the current step; each is 11 sp.
        this.inactiveTextPaint.setTextSize(spToPx(11, context));

        this.activeTextPaint = new TextPaint();
        this.activeTextPaint.setStyle(Paint.Style.FILL);
        this.activeTextPaint.setAntiAlias(true);
        this.activeTextPaint.setColor(getContext().getResources().getColor(R.color.BLUE_COLOR));
        this.activeTextPaint.setTextSize(spToPx(11, context));

        this.highlightTextPaint = new TextPaint();
        this.highlightTextPaint.setStyle(Paint.Style.FILL);
        this.highlightTextPaint.setAntiAlias(true);
        this.highlightTextPaint.setColor(getContext().getResources().getColor(R.color.barColor));
        this.highlightTextPaint.setTextSize(spToPx(11, context));

        // Both copies inherit linePaint's stroke width and round cap; activeLinePaint gets its
        // dash effect only when setDashLength is called.
        this.dashedLinePaint = new Paint(linePaint);
        this.dashedLinePaint.setColor(ta.getColor(7, DEFAULT_DASHED_LINE_COLOR));
        this.activeLinePaint = new Paint(dashedLinePaint);

        // circleRadius, circlePaint and lineMargin must be set before setStepCount below, because
        // computeLinePaths reads all three.
        this.circleRadius = ta.getDimension(2, DEFAULT_CIRCLE_RADIUS);
        radiusWithStroke = circleRadius + (circlePaint.getStrokeWidth() / 2);
        this.indicatorBaseRadius = ta.getDimension(5, DEFAULT_INDICATOR_RADIUS);
        this.indicatorRadius = indicatorBaseRadius;
        this.circleOffset = radiusWithStroke;
        this.lineMargin = ta.getDimension(8, DEFAULT_LINE_MARGIN);
        // orientationSet becomes true only when the attribute is present; otherwise
        // computeLinePaths and onMeasure derive the orientation from the display's aspect.
        if (ta.hasValue(12)) {
            setVertical(ta.getBoolean(12, false));
            orientationSet = true;
        } else {
            orientationSet = false;
        }
        // setStepCount throws for values below 2, so an XML value of 0 or 1 fails construction; it
        // also resets currentStep to 0.
        setStepCount(ta.getInteger(11, 2));
        this.animationDuration = ta.getInteger(0, DEFAULT_ANIMATION_DURATION);
        showDoneIcons = ta.getBoolean(10, true);
        initSpinnerPaint();
        // The spinner is started whether or not animations are enabled; drawProgressArc checks
        // animationsEnabled on each frame.
        startSpinner();

        // Recycled only after the last read from ta.
        ta.recycle();

        if (isInEditMode()) {
            // Runs after setStepCount has reset currentStep, so the preview shows a middle step: 5
            // steps gives 3, and 2 steps gives 1.
            currentStep = Math.max((int) Math.ceil(stepCount / 2f), 1);
        }
    }

    public void setCircleOffset(float circleOffset) {
        this.circleOffset = circleOffset;
        invalidate();
    }

    public void setIndicatorRadius(float radius) {
        this.indicatorRadius = radius;
        invalidate();
    }

    public void setDashLength(float dashLength) {
        this.dashLength = dashLength;
        // The dash effect is built from the lineLength of the most recent computeLinePaths call,
        // so calling this after layout uses the measured spacing.
        this.activeLinePaint.setPathEffect(createDashEffect(lineLength, dashLength, 0));
        invalidate();
    }

    /**
     * Sets the current step The value should be between 0 (inclusive) and the step count (inclusive)
     *
     * @param currentStep The current step
     */
    public void setCurrentStep(int currentStep) {
        // stepCount itself is accepted and marks every step complete; with 4 steps, values 0 to 4
        // pass while -1 or 5 throw, and previousStep changes only when the value is accepted.
        if (currentStep >= 0 && currentStep <= this.stepCount) {
            this.previousStep = this.currentStep;
            this.currentStep = currentStep;
            invalidate();
        } else {
            throw new IllegalArgumentException("Invalid step value " + currentStep);
        }
    }

    /**
     * Only updates the flags and does not recompute paths or request layout, so the change appears
     * at the next measure and size change.
     */
    public void setVertical(boolean vertical) {
        this.orientationSet = true;
        this.vertical = vertical;
    }

    @Override
    @SuppressLint({ "DrawAllocation", "ResourceAsColor" })
    protected void onDraw(Canvas canvas) {
        // Cleared first so only drawProgressArc during this pass can ask for another frame.
        needsRedraw = false;
        // Both offsets use the radius plus 10 dp, the cross-axis coordinate of every icon, which
        // matches the coordinate of the line paths.
        float stepCenterY = circleRadius + dpToPx(10, getContext());
        float stepCenterX = circleRadius + dpToPx(10, getContext());
        boolean finalAnimatorSetIsRunning = false;
        boolean finalDefaultAnimationIsRunning = false;
        boolean finalCurrentAnimationIsRunning = false;
        boolean finalDoneAnimationIsRunning = false;
        // Animator state is queried only on Honeycomb and later; on earlier versions every flag
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            finalAnimatorSetIsRunning = animatorSet != null && animatorSet.isRunning();
            finalDefaultAnimationIsRunning = defaultAnimator != null && defaultAnimator.isRunning();
            finalCurrentAnimationIsRunning = currentAnimator != null && currentAnimator.isRunning();
            finalDoneAnimationIsRunning = doneAnimator != null && doneAnimator.isRunning();
        }

        // Determine if we're traversing forwards or backwards
        boolean traversingForwards = (previousStep == currentStep - 1);
        // Both are false when the step did not change or jumped by more than one, so the animated
        // line overlays are skipped.
        boolean traversingBackwards = (previousStep == currentStep + 1);
        final boolean inEditMode = isInEditMode();
        if (!vertical) {
            for (int i = 0; i < circleCenters.length; i++) {
                // Each step's three bitmaps are decoded on every pass; -1 is the value
                // getResourceId returns when the entry is not a resource.
                doneBitmap = BitmapFactory.decodeResource(this.getResources(), doneIcons.getResourceId(i, -1));
                currentBitmap = BitmapFactory.decodeResource(this.getResources(), currentIcons.getResourceId(i, -1));
                defaultBitmap = BitmapFactory.decodeResource(this.getResources(), defaultIcons.getResourceId(i, -1));
                final float x = circleCenters[i];
                final float y = stepCenterY;
                boolean drawnCircle = false;
                // With currentStep 2, steps 0 and 1 count as done; if the move came back from step
                // 3, step 2 is also drawn as done with the active label.
                if (i < currentStep || (traversingBackwards && i == currentStep)) {
                    drawnCircle = true;
                }
                if (i == currentStep) {

                    // Subtracting half the width and height centers the bitmap on (x, y).
                    canvas.drawBitmap(currentBitmap, x - currentBitmap.getWidth() / 2, y - currentBitmap.getHeight() / 2,
                            null);
                    // The arc rectangle equals the bitmap bounds, so the arc circles the current
                    // icon.
                    drawProgressArc(canvas, (int) x - currentBitmap.getWidth() / 2, (int) y - currentBitmap.getHeight() / 2,
                            (int) x + currentBitmap.getWidth() / 2, (int) y + currentBitmap.getHeight() / 2);

                    // The label box is 2r + width / (3n) wide; with r 20, width 600 and 3 steps
                    // that is 40 + 66 = 106 px, and shifting left by r + 33 centers it on x.
                    StaticLayout textDraw = new StaticLayout(descriptions[i], highlightTextPaint,
                            (int) circleRadius * 2 + getMeasuredWidth() / (stepCount * 3), Layout.Alignment.ALIGN_CENTER, 1,
                            1, true);
                    canvas.save();
                    canvas.translate(x - circleRadius - getMeasuredWidth() / (stepCount *3) /2,
                            y + currentBitmap.getHeight() / 2 + dpToPx(10, getContext()));
                    textDraw.draw(canvas);
                    canvas.restore();
                }
                // && binds tighter than ||, so every step after the current one qualifies, and the
                // previous step qualifies only when moving back while animatorSet runs.
                if (i > currentStep || (traversingBackwards && i == previousStep) && finalAnimatorSetIsRunning) {

                    canvas.drawBitmap(defaultBitmap, x - defaultBitmap.getWidth() / 2, y - defaultBitmap.getHeight() / 2,
                            null);
                    StaticLayout textDraw = new StaticLayout(descriptions[i], inactiveTextPaint,
                            (int) circleRadius * 2 + getMeasuredWidth() / (stepCount * 3), Layout.Alignment.ALIGN_CENTER, 1,
                            1, true);
                    canvas.save();
                    canvas.translate(x - circleRadius - getMeasuredWidth() / (stepCount * 3) /2,
                            y + defaultBitmap.getHeight() / 2 + dpToPx(10, getContext()));
                    textDraw.draw(canvas);
                    canvas.restore();
                }
                if (drawnCircle) {
                    // The done imageButton
                    if (!inEditMode && showDoneIcons) {
                        // The done icon is drawn for any step other than the previous and current
                        // ones; for those two it is drawn only when the done animation is idle and
                        // the step is not the current one, or animatorSet is running.
                        if ((i != previousStep && i != currentStep)
                                || (!finalDoneAnimationIsRunning && (i != currentStep || finalAnimatorSetIsRunning))) {

                            canvas.drawBitmap(doneBitmap, x - doneBitmap.getWidth() / 2, y - doneBitmap.getHeight() / 2,
                                    null);
                        }
                    }

                    // The completed label is drawn below doneBitmap's half height plus 10 dp, in
                    // the active color.
                    StaticLayout textDraw = new StaticLayout(descriptions[i], activeTextPaint,
                            (int) circleRadius * 2 + getMeasuredWidth() / (stepCount * 3), Layout.Alignment.ALIGN_CENTER, 1,
                            1, true);
                    canvas.save();
                    canvas.translate(x - circleRadius - getMeasuredWidth() / (stepCount * 3) /2,
                            doneBitmap.getHeight() / 2 + y + dpToPx(10, getContext()));
                    textDraw.draw(canvas);
                    canvas.restore();
                }

                // Draw lines between steps
                if (i < linePaths.size()) {
                    if (i < currentStep) {
                        if ((i == currentStep - 1) && traversingForwards && finalDefaultAnimationIsRunning) {
                            // While traversing forwards, draw the solid line with the animated line on top
                            canvas.drawPath(linePaths.get(i), linePaint);
                            canvas.drawPath(linePaths.get(i), activeLinePaint);
                        } else {
                            // Lines before the current step are drawn with dashedLinePaint.
                            canvas.drawPath(linePaths.get(i), dashedLinePaint);
                        }
                    } else { // (i >= currentStep)
                        // Lines at or after the current step get the plain line paint, with the
                        // animated overlay only for the line leaving a step that was just returned
                        // to.
                        canvas.drawPath(linePaths.get(i), linePaint);
                        // While traversing backwards, draw the animated line on top of the current step's line
                        if (i == currentStep && traversingBackwards
                                && (finalDefaultAnimationIsRunning || finalCurrentAnimationIsRunning)) {
                            canvas.drawPath(linePaths.get(i), activeLinePaint);
                        }
                    }
                }
            }
        } else {
            // The label width is the measured width minus the icon diameter and 45 dp, floored at
            // 0; a width of 400 with r 20 and 45 dp = 90 px leaves 270.
            int textWidth = Math.max(0, getMeasuredWidth() - (int) circleRadius * 2 - dpToPx(45, getContext()));
            for (int i = 0; i < circleCenters.length; i++) {
                doneBitmap = BitmapFactory.decodeResource(this.getResources(), doneIcons.getResourceId(i, -1));
                currentBitmap = BitmapFactory.decodeResource(this.getResources(), currentIcons.getResourceId(i, -1));
                defaultBitmap = BitmapFactory.decodeResource(this.getResources(), defaultIcons.getResourceId(i, -1));
                // In this layout x is fixed for all steps and y comes from circleCenters.
                final float x = stepCenterX;
                final float y = circleCenters[i];
                boolean drawnCircle = false;
                if (i < currentStep || (traversingBackwards && i == currentStep)) {
                    drawnCircle = true;
                }
                if (i == currentStep) {

                    canvas.drawBitmap(currentBitmap, x - currentBitmap.getWidth() / 2, y - currentBitmap.getHeight() / 2,
                            null);
                    drawProgressArc(canvas, (int) x - currentBitmap.getWidth() / 2, (int) y - currentBitmap.getHeight() / 2,
                            (int) x + currentBitmap.getWidth() / 2, (int) y + currentBitmap.getHeight() / 2);

                    StaticLayout textDraw = new StaticLayout(descriptions[i], highlightTextPaint,
                            textWidth, Layout.Alignment.ALIGN_NORMAL,
                            1, 1, true);
                    canvas.save();
                    // The label starts one bitmap width right of the icon's center, leaving half a
                    // width of gap past its edge, and is centered vertically on the layout's
                    // height.
                    canvas.translate(x + currentBitmap.getWidth(), y - textDraw.getHeight() / 2);
                    textDraw.draw(canvas);
                    canvas.restore();
                }
                if (i > currentStep || (traversingBackwards && i == previousStep) && finalAnimatorSetIsRunning) {

                    canvas.drawBitmap(defaultBitmap, x - defaultBitmap.getWidth() / 2, y - defaultBitmap.getHeight() / 2,
                            null);
                    StaticLayout textDraw = new StaticLayout(descriptions[i], inactiveTextPaint,
                            textWidth, Layout.Alignment.ALIGN_NORMAL,
                            1, 1, true);
                    canvas.save();
                    canvas.translate(x + defaultBitmap.getWidth(), y - textDraw.getHeight() / 2);
                    textDraw.draw(canvas);
                    canvas.restore();
                }
                if (drawnCircle) {
                    // The done imageButton
                    if (!inEditMode && showDoneIcons) {
                        if ((i != previousStep && i != currentStep)
                                || (!finalDoneAnimationIsRunning && (i != currentStep || finalAnimatorSetIsRunning))) {

                            canvas.drawBitmap(doneBitmap, x - doneBitmap.getWidth() / 2, y - doneBitmap.getHeight() / 2,
                                    null);
                        }
                    }

                    StaticLayout textDraw = new StaticLayout(descriptions[i], activeTextPaint,
                            textWidth, Layout.Alignment.ALIGN_NORMAL,
                            1, 1, true);
                    canvas.save();
                    // The done-step label is offset by defaultBitmap's width, which was decoded
                    // for this same step.
                    canvas.translate(x + defaultBitmap.getWidth(), y - textDraw.getHeight() / 2);
                    textDraw.draw(canvas);
                    canvas.restore();
                }

                // Draw lines between steps
                if (i < linePaths.size()) {
                    if (i < currentStep) {
                        if ((i == currentStep - 1) && traversingForwards && finalDefaultAnimationIsRunning) {
                            // While traversing forwards, draw the solid line with the animated line on top
                            canvas.drawPath(linePaths.get(i), linePaint);
                            canvas.drawPath(linePaths.get(i), activeLinePaint);
                        } else {
                            canvas.drawPath(linePaths.get(i), dashedLinePaint);
                        }
                    } else { // (i >= currentStep)
                        canvas.drawPath(linePaths.get(i), linePaint);
                        // While traversing backwards, draw the animated line on top of the current step's line
                        if (i == currentStep && traversingBackwards
                                && (finalDefaultAnimationIsRunning || finalCurrentAnimationIsRunning)) {
                            canvas.drawPath(linePaths.get(i), activeLinePaint);
                        }

                    }
                }
            }
        }
        // Schedules the next frame while drawProgressArc reports motion, which drives the spinner
        // without a separate animator.
        if (needsRedraw) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These two variables represent the finalized width & height of the final view
        int finalWidth, finalHeight;

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        if (!orientationSet) { // If the user has not explicitly set the orientation, compute it
            // Uses the same rule as computeLinePaths, so measurement and path layout agree on the
            // orientation.
            vertical = width > height ? false : true;
        }
        if (vertical) {
            int sizePerCircle = 70;
            // Asks for 70 dp per step; 4 steps at density 2 gives 560 px when the parent allows
            // it.
            int childHeight = dpToPx((sizePerCircle * stepCount), getContext());
            // Determine the width & height of the this view from the specs passed in by the parent
            int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
            int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
            int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

            if (specWidthMode == MeasureSpec.EXACTLY) {
                // No choice but to be that size
                finalWidth = specWidthSize;
            } else if (specWidthMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                finalWidth = Math.min(100, specWidthSize);
            } else { // (specWidthMode == MeasureSpec.UNSPECIFIED)
                finalWidth = 100;
            }

            if (specHeightMode == MeasureSpec.EXACTLY) {
                // No choice but to be that size
                finalHeight = specHeightSize;
            } else if (specHeightMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                finalHeight = Math.min(childHeight, specHeightSize);
            } else { // (specHeightMode == MeasureSpec.UNSPECIFIED)
                finalHeight = childHeight;
            }

        } else {
            // The horizontal layout asks for 70 dp of width per step and 70 dp of height.
            int sizePerCircle = 70;
            // Horizontal example: 4 steps at density 2 asks for 560 px of width and 140 px of
            // height.
            int childWidth = dpToPx((sizePerCircle * stepCount), getContext());
            int childHeight = dpToPx(sizePerCircle, getContext());
            // Determine the width & height of the this view from the specs passed in by the parent
            int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
            int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
            int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

            if (specWidthMode == MeasureSpec.EXACTLY) {
                // No choice but to be that size
                finalWidth = specWidthSize;
            } else if (specWidthMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                finalWidth = Math.min(childWidth, specWidthSize);
            } else { // (specWidthMode == MeasureSpec.UNSPECIFIED)
                finalWidth = childWidth;
            }

            if (specHeightMode == MeasureSpec.EXACTLY) {
                // No choice but to be that size
                finalHeight = specHeightSize;
            } else if (specHeightMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                finalHeight = Math.min(childHeight, specHeightSize);
            } else { // (specHeightMode == MeasureSpec.UNSPECIFIED)
                finalHeight = childHeight;
            }
        }
        // Set the view's height & width to be the finalized width & height
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // The parcelable must be the SavedState built in onSaveInstanceState, or the cast throws
        // ClassCastException.
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only currentStep is restored; previousStep keeps its current value, so onDraw's
        // traversal checks compare against that.
        currentStep = savedState.savedStep;
        // Request layout to inform parent of size change
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superParcelable);
        savedState.savedStep = currentStep;
        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // The paths are recomputed first because they read the measured size, which is already set
        // when onSizeChanged runs.
        computeLinePaths();
        computeSize(w, h);
        invalidate();

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            // Re-stamping the frame time stops the time spent hidden from counting as one large
            // delta that would jump the arc.
            lastFrameTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Sets the number of steps and resets the current step to 0
     *
     * @param stepCount The number of steps, at least 2
     */
    public void setStepCount(final int stepCount) {
        // At least 2 steps are needed so computeLinePaths never divides by stepCount - 1 = 0.
        if (stepCount >= 2) {
            this.stepCount = stepCount;
            this.currentStep = 0;
            // Builds provisional paths now; onSizeChanged rebuilds them once the measured size is
            // known.
            computeLinePaths();
            invalidate();
        } else {
            throw new IllegalArgumentException("stepCount must be >= 2");
        }
    }

    /**
     * Converts an int value in 'sp' to 'px'
     *
     * @param sp The int value in 'sp' to be converted to 'px'
     * @param context The Context from which to get the display metrics
     * @return The value in 'px'
     */
    public int spToPx(int sp, Context context) {
        // The cast truncates; 11 sp at a scaled density of 3 gives 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public void startSpinner() {
        // Stamping the time now keeps the first frame's delta small, so the arc does not jump on
        // its first draw.
        lastFrameTime = SystemClock.uptimeMillis();
        spinning = true;
        invalidate();
    }

    /**
     * Carries currentStep across instance-state saves alongside the View superclass state.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        private int savedStep;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            // Reads in the same order writeToParcel writes: the superclass state first, then the
            // step.
            savedStep = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeInt(savedStep);
        }
    }

    /**
     * Rebuilds SavedState from a parcel through its private parcel constructor and allocates
     * arrays of it, as Parcelable requires.
     */
    static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }
}
