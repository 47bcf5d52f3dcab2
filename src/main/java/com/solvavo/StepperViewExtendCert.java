/*
 * Draws a row or column of step icons with labels, joined by line segments, and a spinning arc
 * over the icon of the current step. Construction reads styled attributes into paints and sizes.
 * setStepCount and onSizeChanged then call layoutSteps, which fills stepPositions and linePaths
 * along the main axis. onDraw reads those together with currentStep and previousStep to pick, for
 * each step, a default, current or done icon, a label paint and a line paint. The spinner is
 * driven from onDraw itself: drawSpinner sets needsRedraw and onDraw then calls invalidate, so
 * frames keep coming while the arc moves and system animations are on.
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

public class StepperViewExtendCert extends View {
    /**
     * Fallback for animDuration when the styled attributes have no value at index 0.
     */
    private static final int DEFAULT_DURATION = 250;

    /**
     * Multiplies circleRadius to size the empty space before the first and after the last step in
     * layoutSteps; a radius of 10 gives 13 pixels plus half the circle stroke.
     */
    private static final float CIRCLE_SCALE = 1.3f;

    /**
     * One path per gap between neighbouring steps, so stepCount minus one entries; layoutSteps
     * clears and rebuilds it, and onDraw draws entry i between step i and step i + 1.
     */
    private List<Path> linePaths = new ArrayList<Path>();
    private float lineMargin;
    /**
     * Radius plus half the circle stroke; set once in initAttributes and used as the starting
     * value of indicatorTarget.
     */
    private float lineStartOffset;
    private float lineLength;
    /**
     * Index of the active step, from 0 to stepCount inclusive, where stepCount marks every step
     * done; previousStep holds the value before the last setCurrentStep so onDraw can detect a
     * one-step move.
     */
    private int currentStep;
    private int previousStep;

    private int stepCount;
    private float indicatorBaseRadius;
    private float indicatorRadius;
    private float indicatorTarget;
    /**
     * Centre of each step along the main axis: a y coordinate when vertical, an x coordinate when
     * horizontal.
     */
    private float[] stepPositions;
    private float circleRadius;
    private int animDuration;
    /**
     * While orientationSet is false, onMeasure and layoutSteps overwrite isVertical from the
     * display size on each call; the attribute at index 12 or setVertical fixes it.
     */
    private boolean isVertical = true;
    private boolean orientationSet = false;
    private Paint circlePaint;
    private Paint linePaint;
    private Paint linePaintDone;
    private Paint activePaint;
    private Paint dashPaint;
    private float dashOffset;
    private ObjectAnimator defaultAnimator;
    private ObjectAnimator currentAnimator;
    private ObjectAnimator doneAnimator;
    private com.pnikosis.materialishprogress.ProgressWheel.ProgressCallback indicatorListener;
    private AnimatorSet animatorSet;

    private Bitmap defaultBitmap;
    private Bitmap currentBitmap;
    private Bitmap doneBitmap;
    /**
     * Icon resources per step: onDraw reads entry i of each array for step i. These field
     * initializers run after the View super constructor and before initAttributes.
     */
    TypedArray defaultIcons = getResources().obtainTypedArray(R.array.defaut_icon_extend_cert);
    TypedArray currentIcons = getResources().obtainTypedArray(R.array.curent_icon_extend_cert);
    TypedArray doneIcons = getResources().obtainTypedArray(R.array.done_icon_extend_cert);

    private TextPaint inactiveTextPaint;
    private TextPaint currentTextPaint;
    private TextPaint doneTextPaint;
    /**
     * Label for each step; onDraw indexes it by step, so it needs at least stepCount entries or
     * drawing throws ArrayIndexOutOfBoundsException.
     */
    String[] stepDescriptions = getResources().getStringArray(R.array.des_icon_extend_cert);

    private boolean showDoneIcon;

    /**
     * Length in degrees of the arc drawn while spinning.
     */
    private final int SPINNER_SWEEP = 48;
    private final int START_ANGLE = 270;
    /**
     * Milliseconds that updateSpinner accumulates in directionElapsed before it advances
     * spinnerAngle again.
     */
    private final long DIRECTION_INTERVAL = 200;

    /**
     * SPINNER_STROKE is the arc stroke width in pixels set on spinnerPaint; computeSize combines
     * both values into a diameter cap.
     */
    private int DEFAULT_SIZE = 28;
    private int SPINNER_STROKE = 8;

    private boolean hasFixedSize = false;
    /**
     * False when the system animator duration scale is 0; drawSpinner then draws no arc and
     * requests no further frames.
     */
    private boolean animationsEnabled;

    /**
     * Milliseconds into the current cycle of updateSpinner, wrapped at spinnerPeriod.
     */
    private double spinnerAngle = 0;
    private double spinnerPeriod = 460;
    private boolean spinnerForward = true;
    private long directionElapsed = 0;
    private int spinnerColor = 0xAA000000;

    private boolean useEaseAnimation;
    private Paint spinnerPaint = new Paint();
    private RectF arcBounds = new RectF();
    /**
     * Degrees per second that sweepAngle grows by, in both spinner modes.
     */
    private float spinnerSpeed = 230.0f;
    /**
     * Uptime in milliseconds of the last spinner step; startSpinning and onVisibilityChanged reset
     * it so the next delta starts from that moment.
     */
    private long lastFrameTime = 0;
    /**
     * While spinning, sweepAngle is the arc's rotation kept within 0 to 360; otherwise it climbs
     * toward targetSweepAngle and is the progress reported to the listener.
     */
    private float sweepAngle = 0.0f;
    private float targetSweepAngle = 0.0f;
    /**
     * Selects the rotating mode of drawSpinner when true and the progress mode when false.
     */
    private boolean isSpinning;
    /**
     * Cleared at the start of each onDraw and set by drawSpinner when another frame is due; onDraw
     * ends with invalidate while it is set.
     */
    private boolean needsRedraw;

    /**
     * Chains to the three-argument constructor with no AttributeSet, so every attribute falls back
     * to its resource default.
     */
    public StepperViewExtendCert(Context context) {
        this(context, null);
        updateAnimationsEnabled();
    }

    public StepperViewExtendCert(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        updateAnimationsEnabled();
    }

    /**
     * initAttributes must finish before anything draws: it creates every paint, sets the step
     * count, lays out the steps and starts the spinner.
     */
    public StepperViewExtendCert(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        updateAnimationsEnabled();
    }

    /**
     * Draws the arc inside the given box, which onDraw sets to the current step's icon bounds. In
     * rotating mode a fixed SPINNER_SWEEP arc turns by the time since lastFrameTime; in progress
     * mode sweepAngle grows toward targetSweepAngle and an eased arc is drawn. Either mode sets
     * needsRedraw while there is still motion, so onDraw schedules the next frame.
     */
    private void drawSpinner(Canvas canvas, int left, int top,
                             int right, int bottom) {

        // The bounds are stored even when animations are off, before the early return.
        arcBounds = new RectF(left, top, right, bottom);

        if (!animationsEnabled) {
            return;
        }

        if (isSpinning) {
            needsRedraw = true;

            // Converts elapsed milliseconds to degrees: 16 ms at 230 degrees per second gives 3.68
            // degrees.
            long deltaTime = (SystemClock.uptimeMillis() - lastFrameTime);
            float deltaNormalized = deltaTime * spinnerSpeed / 1000.0f;

            updateSpinner(deltaTime);

            sweepAngle += deltaNormalized;
            // Wrapping keeps the angle within 0 to 360; each full turn reports -1 to the listener,
            // distinct from the 0 to 1 values notifyProgress sends.
            if (sweepAngle > 360) {
                sweepAngle -= 360;
                notifyListener(-1f);
            }
            // The timestamp is taken after the step so the next frame's delta covers only the time
            // since this one.
            lastFrameTime = SystemClock.uptimeMillis();

            float start = -90 + sweepAngle;
            float sweep = SPINNER_SWEEP;
            // In the layout editor a fixed 135-degree arc from 0 degrees replaces the moving one.
            if (isInEditMode()) {
                start = 0;
                sweep = 135;
            }

            canvas.drawArc(arcBounds, start, sweep, false, spinnerPaint);
        } else {
            float start = -90;
            float oldSweepAngle = sweepAngle;

            // Math.min stops sweepAngle exactly on targetSweepAngle, so it never overshoots; once
            // equal, no redraw is requested and the arc stays still.
            if (sweepAngle != targetSweepAngle) {
                needsRedraw = true;
                float deltaTime = (float) (SystemClock.uptimeMillis() - lastFrameTime) / 1000;
                float deltaNormalized = deltaTime * spinnerSpeed;

                sweepAngle = Math.min(sweepAngle + deltaNormalized, targetSweepAngle);
                lastFrameTime = SystemClock.uptimeMillis();
            }

            // The listener hears only when the angle actually changed this frame.
            if (oldSweepAngle != sweepAngle) {
                notifyProgress();
            }

            float endAngle = sweepAngle;

            // Applies two ease-out curves with m = sweepAngle / 360: the start moves by 360 * (1 -
            // (1 - m)^4) and the sweep is 360 * (1 - (1 - m)^2). At m = 0.5 the start is -90 +
            // 337.5 = 247.5 and the sweep 270; at m = 1 the sweep is 360, a full ring.
            if (!useEaseAnimation) {
                float multiplier = sweepAngle / 360;
                start += 360 * (float) (1.0 - Math.pow(1 - multiplier, 4));

                multiplier = sweepAngle / 360;
                endAngle = 360 * (float) (1.0 - Math.pow(1 - multiplier, 2));
            }

            if (isInEditMode()) {
                endAngle = 360;
            }

            canvas.drawArc(arcBounds, start, endAngle, false, spinnerPaint);
        }
    }

    /**
     * Spreads stepCount centres evenly along the measured height when vertical or width when
     * horizontal, with an end margin of circleRadius * CIRCLE_SCALE plus half the stroke, and
     * builds one line centred in each gap. It reads the measured size, so positions computed
     * before measurement are replaced when onSizeChanged calls it again.
     */
    private void layoutSteps() {
        stepPositions = new float[stepCount];
        linePaths.clear();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        // Without a fixed orientation, a display wider than tall gives the horizontal layout.
        if (!orientationSet) {
            if (width > height) {
                isVertical = false;
            } else {
                isVertical = true;
            }
        }

        if (isVertical) {
            final float start = (circleRadius * CIRCLE_SCALE)
                    + (circlePaint.getStrokeWidth() / 2);
            // Vertical example: radius 10, stroke 2, height 300 and three steps give start 14 and
            // spacing (300 - 28) / 2 = 136, so centres at 14, 150 and 286. setStepCount's minimum
            // of 2 keeps the divisor non-zero.
            final float spaceBetween = (getMeasuredHeight() - (start * 2))
                    / (stepCount - 1);

            // The line is the gap minus a circle diameter with its stroke and a margin at each
            // end; with margin 4 the example gives 136 - 22 - 8 = 106.
            lineLength = spaceBetween
                    - ((circleRadius * 2) + circlePaint.getStrokeWidth()) - (lineMargin * 2);
            for (int i = 0; i < stepPositions.length; i++) {
                stepPositions[i] = (i * spaceBetween) + start;
            }

            for (int i = 0; i < stepPositions.length - 1; i++) {
                // Each line is centred on the midpoint of its two step centres: midpoint 82 and
                // length 106 give a line from 29 to 135.
                float lineStart = ((stepPositions[i] + stepPositions[i + 1]) / 2) - (lineLength / 2);
                Path p = new Path();
                // The cross-axis coordinate circleRadius + 10dp matches pointX in onDraw, so the
                // lines pass through the icon centres.
                p.moveTo(circleRadius + dpToPx(10, getContext()), lineStart);
                p.lineTo(circleRadius + dpToPx(10, getContext()), lineStart
                        + lineLength);
                linePaths.add(p);
            }
        } else {
            // Horizontal adds measuredWidth / (3 * stepCount), an integer division, to each end
            // margin, leaving room for half of the wider centred labels at the outer steps. Width
            // 900 and three steps add 100, so start is 114 with radius 10 and stroke 2.
            final float start = (circleRadius * CIRCLE_SCALE) + (circlePaint.getStrokeWidth() / 2) + (getMeasuredWidth() / (3 * stepCount));
            // Continuing the example, spacing (900 - 228) / 2 = 336 gives centres 114, 450 and
            // 786.
            final float spaceBetween = (getMeasuredWidth() - (start * 2))
                    / (stepCount - 1);

            lineLength = spaceBetween
                    - ((circleRadius * 2) + circlePaint.getStrokeWidth())
                    - (lineMargin * 2);
            for (int i = 0; i < stepPositions.length; i++) {
                stepPositions[i] = (i * spaceBetween) + start;
            }

            for (int i = 0; i < stepPositions.length - 1; i++) {
                float lineStart = ((stepPositions[i] + stepPositions[i + 1]) / 2)
                        - (lineLength / 2);
                Path p = new Path();
                // Same cross-axis offset as pointy in onDraw.
                p.moveTo(lineStart, circleRadius + dpToPx(10, getContext()));
                p.lineTo(lineStart + lineLength, circleRadius + dpToPx(10, getContext()));
                linePaths.add(p);
            }
        }
    }

    /**
     * Builds equal dashes and gaps of dashLength, shifted by phase times dashLength but never less
     * than strokeWidth. With dashLength 40 and phase 0.5 the shift is 20; setDashOffset passes
     * strokeWidth 0, so offsets from 0 to 1 slide the dash by up to one line length.
     */
    private static PathEffect createDashEffect(float dashLength, float phase,
                                               float strokeWidth) {
        return new DashPathEffect(new float[]{dashLength, dashLength},
                Math.max(phase * dashLength, strokeWidth));
    }

    /**
     * Reads resource defaults first, then overrides each from the styled attributes by index.
     * circlePaint, circleRadius and lineMargin must be set before setStepCount, because
     * setStepCount runs layoutSteps, which reads them. The TypedArray is recycled only after its
     * last read.
     */
    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
        Resources resources = getContext().getResources();

        final int defaultColor = resources
                .getColor(R.color.stpi_default_circle_color);
        final float defaultRadius = resources
                .getDimension(R.dimen.stpi_default_circle_radius);
        final float defaultCircleStroke = resources
                .getDimension(R.dimen.stpi_default_circle_stroke_width);
        final float defaultIndicatorRadius = resources
                .getDimension(R.dimen.stpi_default_indicator_radius);
        final float defaultLineStroke = resources
                .getDimension(R.dimen.stpi_default_line_stroke_width);
        final float defaultLineMargin = resources
                .getDimension(R.dimen.stpi_default_line_margin);
        final int defaultLineColor = resources
                .getColor(R.color.stpi_default_circle_color);
        final int defaultDoneColor = resources
                .getColor(R.color.stpi_default_circle_color);

        // Indexes as used below: 0 duration, 1 circle and line colour, 2 circle radius, 3 circle
        // stroke, 4 active colour, 5 indicator radius, 7 done line colour, 8 line margin, 9 line
        // stroke, 10 show done icon, 11 step count, 12 vertical.
        final TypedArray a = context.obtainStyledAttributes(attrs, StepperAttrs.stepperAttrs, defStyle, 0);

        circlePaint = new Paint();
        circlePaint.setStrokeWidth(a.getDimension(3,
                defaultCircleStroke));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(a.getColor(1, defaultColor));
        circlePaint.setAntiAlias(true);

        // Copies circlePaint's stroke width and antialiasing, then takes its own colour.
        activePaint = new Paint(circlePaint);
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setColor(a.getColor(4, defaultColor));
        activePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setStrokeWidth(a.getDimension(9,
                defaultLineStroke));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(a.getColor(1, defaultLineColor));
        linePaint.setAntiAlias(true);

        // The three label paints differ only in colour: inactive for later steps, done for
        // finished ones and current for the active one; all use 11sp.
        inactiveTextPaint = new TextPaint();
        inactiveTextPaint.setStyle(Paint.Style.FILL);
        inactiveTextPaint.setAntiAlias(true);
        inactiveTextPaint.setColor(getContext().getResources().getColor(R.color.textinactive));
        inactiveTextPaint.setTextSize(spToPx(11, context));

        doneTextPaint = new TextPaint();
        doneTextPaint.setStyle(Paint.Style.FILL);
        doneTextPaint.setAntiAlias(true);
        doneTextPaint.setColor(getContext().getResources().getColor(R.color.BLUE_COLOR));
        doneTextPaint.setTextSize(spToPx(11, context));

        currentTextPaint = new TextPaint();
        currentTextPaint.setStyle(Paint.Style.FILL);
        currentTextPaint.setAntiAlias(true);
        currentTextPaint.setColor(getContext().getResources().getColor(R.color.barColor));
        currentTextPaint.setTextSize(spToPx(11, context));

        // linePaintDone keeps linePaint's width, round cap and style with the done colour, and
        // dashPaint starts as a copy of it until setDashOffset adds a dash effect.
        linePaintDone = new Paint(linePaint);
        linePaintDone.setColor(a.getColor(7, defaultDoneColor));

        dashPaint = new Paint(linePaintDone);
        circleRadius = a.getDimension(2, defaultRadius);
        lineStartOffset = circleRadius + (circlePaint.getStrokeWidth() / 2);
        indicatorRadius = indicatorBaseRadius = a.getDimension(5,defaultIndicatorRadius);
        indicatorTarget = lineStartOffset;
        lineMargin = a.getDimension(8, defaultLineMargin);

        // Presence of index 12 fixes the orientation; without it onMeasure and layoutSteps pick it
        // from the display.
        if (a.hasValue(12)) {
            setVertical(a.getBoolean(12, false));
            orientationSet = true;
        } else {
            orientationSet = false;
        }

        // The default of 2 is the smallest count setStepCount accepts; the call also resets
        // currentStep to 0.
        setStepCount(a.getInteger(11, 2));
        animDuration = a.getInteger(0, DEFAULT_DURATION);
        showDoneIcon = a.getBoolean(10, true);
        initSpinnerPaint();
        // Spinning starts at construction, so the current step's arc animates from the first draw.
        startSpinning();
        a.recycle();

        if (isInEditMode()) {
            // The preview shows a middle step: five steps give ceil(2.5) = 3, two steps give 1.
            currentStep = Math.max((int) Math.ceil(stepCount / 2f), 1);
        }
    }

    /**
     * Reports sweepAngle as a fraction of a full turn rounded to two places: 100 degrees gives
     * round(27.78) = 28, so 0.28.
     */
    private void notifyProgress() {
        if (indicatorListener != null) {
            float progress = Math.round(sweepAngle * 100 / 360) / 100f;

            indicatorListener.onProgressUpdate(progress);
        }
    }

    private void notifyListener(float progress) {
        if (indicatorListener != null) {
            indicatorListener.onProgressUpdate(progress);
        }
    }

    /**
     * Reads the system animator duration scale, from Settings.Global on API 17 and later and
     * Settings.System before; a missing value counts as 1. Only a scale of exactly 0 disables the
     * spinner.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateAnimationsEnabled() {
        float animatorDuration = 1f;
        if (Build.VERSION.SDK_INT >= 17) {
            animatorDuration = Settings.Global.getFloat(
                    getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        } else {
            animatorDuration = Settings.System.getFloat(
                    getContext().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1);
        }
        animationsEnabled = (animatorDuration != 0);
    }

    /**
     * Derives a spinner diameter from the padded area, capped at twice DEFAULT_SIZE minus twice
     * SPINNER_STROKE, which is 56 - 16 = 40 with the defaults; with hasFixedSize set it keeps
     * DEFAULT_SIZE.
     */
    private void computeSize(int w, int h) {

        int py = getPaddingTop();
        int pby = getPaddingBottom();
        int px = getPaddingLeft();
        int pbx = getPaddingRight();

        int diameter = DEFAULT_SIZE;

        if (!hasFixedSize) {

            int stroke = SPINNER_STROKE;

            final int measuredWidth = w - px - pbx;
            final int measuredHeight = h - pby - py;

            diameter = Math.min(measuredWidth, measuredHeight);

            diameter = Math.min(diameter, (DEFAULT_SIZE * 2) - (stroke * 2));

            int xOffset = (measuredWidth - diameter) / 2;
            int yOffset = (h - py - pby - diameter) / 2;

        }
    }

    /**
     * The spinner uses barColor, the same colour as the current step's label, with an unfilled
     * stroke so drawArc draws only the rim.
     */
    private void initSpinnerPaint() {
        spinnerColor = getContext().getResources().getColor(R.color.barColor);

        spinnerPaint.setColor(spinnerColor);
        spinnerPaint.setAntiAlias(true);
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setStrokeWidth(SPINNER_STROKE);
    }

    /**
     * Alternates two phases: frame time first goes into directionElapsed until DIRECTION_INTERVAL
     * passes, then into spinnerAngle until it exceeds spinnerPeriod, when the angle wraps, the
     * wait restarts and spinnerForward flips.
     */
    private void updateSpinner(long deltaTime) {
        if (directionElapsed >= DIRECTION_INTERVAL) {
            spinnerAngle = spinnerAngle + deltaTime;

            if (spinnerAngle > spinnerPeriod) {
                spinnerAngle = spinnerAngle - spinnerPeriod;
                directionElapsed = 0;
                spinnerForward = !spinnerForward;
            }

            double radians = (spinnerAngle / spinnerPeriod + 1) * Math.PI;
            final double cos = Math.cos(radians);
        } else {
            directionElapsed += deltaTime;
        }
    }

    /**
     * Scales by the display density and truncates to int: 10dp at density 2.75 gives 27.
     */
    public int dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setIndicatorTarget(float target) {
        indicatorTarget = target;
        invalidate();
    }

    public void setIndicatorRadius(final float radius) {
        indicatorRadius = radius;
        invalidate();
    }

    /**
     * Rebuilds the dash effect from the current lineLength on each call, so it depends on layout
     * having run; onDraw draws dashPaint over a line only while an animator is running.
     */
    public void setDashOffset(final float offset) {
        dashOffset = offset;
        dashPaint.setPathEffect(createDashEffect(lineLength,
                offset, 0));
        invalidate();
    }

    /**
     * Accepts 0 through stepCount inclusive; stepCount marks every step done and leaves no current
     * icon or spinner. Setting the same value twice makes previousStep equal currentStep, so
     * onDraw sees no traversal.
     */
    public void setCurrentStep(int currentStep) {
        if (currentStep < 0 || currentStep > stepCount) {
            throw new IllegalArgumentException("Invalid step value "
                    + currentStep);
        }
        this.previousStep = this.currentStep;
        this.currentStep = currentStep;
        invalidate();
    }

    /**
     * Fixes the orientation so the display-size rule no longer applies; it does not lay out again
     * by itself.
     */
    public void setVertical(boolean vertical) {
        orientationSet = true;
        isVertical = vertical;
    }

    /**
     * For each step, draws the current icon with spinner and label when it equals currentStep, the
     * default icon and label for later steps, and the done icon and label when lineDone holds,
     * then the segment toward the next step. Horizontal puts centred labels below the icons;
     * vertical puts left-aligned labels to the right. Icons are decoded from the resource arrays
     * by index i on each draw.
     */
    @SuppressLint({"DrawAllocation", "ResourceAsColor"})
    @Override
    protected void onDraw(Canvas canvas) {
        needsRedraw = false;

        // Fixed cross-axis centre shared by every step, matching the line paths built in
        // layoutSteps.
        float pointX = circleRadius + dpToPx(10, getContext());
        float pointy = circleRadius + dpToPx(10, getContext());

        boolean animatorSetRunning = false;
        boolean defaultAnimatorRunning = false;
        boolean currentAnimatorRunning = false;
        boolean doneAnimatorRunning = false;

        // Animator classes exist from API 11; below that every running flag stays false.
        if (Build.VERSION.SDK_INT >= 11) {
            animatorSetRunning = animatorSet != null && animatorSet.isRunning();
            defaultAnimatorRunning = defaultAnimator != null && defaultAnimator.isRunning();
            currentAnimatorRunning = currentAnimator != null && currentAnimator.isRunning();
            doneAnimatorRunning = doneAnimator != null && doneAnimator.isRunning();
        }

        // Whether the step has just moved forward or back by one.
        boolean traversingForwards = previousStep == currentStep - 1;
        // Holds after moving back exactly one step, for example previousStep 3 and currentStep 2.
        boolean traversingBackwards = previousStep == currentStep + 1;

        if (!isVertical) {
            for (int i = 0; i < stepPositions.length; i++) {
                doneBitmap  =  BitmapFactory.decodeResource(getResources(), doneIcons.getResourceId(i, -1));
                currentBitmap  =  BitmapFactory.decodeResource(getResources(), currentIcons.getResourceId(i, -1));
                defaultBitmap =  BitmapFactory.decodeResource(getResources(), defaultIcons.getResourceId(i, -1));

                float pointx = stepPositions[i];
                // A step counts as done when it lies before currentStep, or is currentStep right
                // after a one-step move back; in that case both the current and the done blocks
                // run for it.
                boolean lineDone = i < currentStep || (traversingBackwards && i == currentStep);
                if (i == currentStep) {
                    canvas.drawBitmap(currentBitmap, pointx - (currentBitmap.getWidth() / 2), pointy - (currentBitmap.getHeight() / 2), null);

                    int _alto = currentBitmap.getHeight();

                    drawSpinner(canvas,
                            ((int) pointx) - (currentBitmap.getWidth() / 2),
                            ((int) pointy) - (currentBitmap.getHeight() / 2),
                            ((int) pointx) + (currentBitmap.getWidth() / 2),
                            ((int) pointy) + (currentBitmap.getHeight() / 2));

                    // Label width is twice the radius plus measuredWidth / (3 * stepCount), with
                    // the radius cast to int before doubling; width 900, three steps and radius 10
                    // give 120 pixels.
                    StaticLayout textBelowImageLayout = new StaticLayout( stepDescriptions[i],
                            currentTextPaint,

                            (int) circleRadius * 2 + (getMeasuredWidth() / (3 * stepCount)),
                            Layout.Alignment.ALIGN_CENTER,
                            (float) 1.0,
                            (float) 1.0, true);
                    canvas.save();

                    // Shifts left by half the label width so the centred text sits under pointx,
                    // and down by half the icon height plus 10dp to clear the icon; for the
                    // 120-pixel label that is pointx - 60.
                    canvas.translate(pointx - circleRadius - (getMeasuredWidth() / (3 * stepCount))/2, _alto/2+pointy+dpToPx(10, getContext())); // position the text
                    textBelowImageLayout.draw(canvas);
                    canvas.restore();

                }
                // The default icon shows for steps ahead, and also for the step just left while
                // moving back one step as the animator set runs.
                if (i > currentStep
                        || (i == previousStep && traversingBackwards && animatorSetRunning)) {

                    canvas.drawBitmap(defaultBitmap, pointx - (defaultBitmap.getWidth() / 2), pointy - (defaultBitmap.getHeight() / 2), null);

                    StaticLayout textBelowImageLayout = new StaticLayout( stepDescriptions[i],

                            inactiveTextPaint,
                            (int) circleRadius * 2 + (getMeasuredWidth() / (3 * stepCount)),
                            Layout.Alignment.ALIGN_CENTER,
                            (float) 1.0,
                            (float) 1.0, true);
                    canvas.save();

                    canvas.translate(pointx - circleRadius - (getMeasuredWidth() / (3 * stepCount))/2, defaultBitmap.getHeight()/2+pointy+dpToPx(10, getContext())); // position the text
                    textBelowImageLayout.draw(canvas);
                    canvas.restore();
                }
                if (lineDone) {
                    boolean showDone = (i != previousStep || !traversingForwards)
                            && i != currentStep;
                    // Done icons draw for every finished step other than previousStep and
                    // currentStep; for those two only while the done animator is idle, and for
                    // currentStep only while the animator set runs too. showDoneIcon false or edit
                    // mode hides them, while the labels still draw.
                    if (!isInEditMode() && showDoneIcon
                            && (!(i == previousStep || i == currentStep) || (!doneAnimatorRunning && (i != currentStep || animatorSetRunning)))) {
                        canvas.drawBitmap(doneBitmap, pointx - (doneBitmap.getWidth() / 2), pointy - (doneBitmap.getHeight() / 2), null);

                    }
                    StaticLayout textBelowImageLayout = new StaticLayout( stepDescriptions[i],
                            doneTextPaint,

                            (int) circleRadius * 2 + (getMeasuredWidth() / (3 * stepCount)),
                            Layout.Alignment.ALIGN_CENTER,
                            (float) 1.0,
                            (float) 1.0, true);
                    canvas.save();

                    canvas.translate(pointx - circleRadius - (getMeasuredWidth() / (3 * stepCount))/2, doneBitmap.getHeight()/2+pointy+dpToPx(10, getContext())); // position the text
                    textBelowImageLayout.draw(canvas);
                    canvas.restore();
                }

                // linePaths has stepCount - 1 entries, so the last step draws no line. Segments at
                // or after currentStep use the plain paint and earlier ones the done paint, with
                // dashPaint over the plain line next to a one-step move while the default or
                // current animator runs.
                if (i < linePaths.size()) {
                    if (i >= currentStep) {
                        canvas.drawPath(linePaths.get(i), linePaint);
                        if (i == currentStep && traversingBackwards && (defaultAnimatorRunning || currentAnimatorRunning)) {
                            canvas.drawPath(linePaths.get(i), dashPaint);
                        }
                    } else if (i == currentStep - 1 && traversingForwards && defaultAnimatorRunning) {
                        canvas.drawPath(linePaths.get(i), linePaint);
                        canvas.drawPath(linePaths.get(i), dashPaint);
                    } else {
                        canvas.drawPath(linePaths.get(i), linePaintDone);
                    }
                }
            }
        } else {
            // Vertical labels get the width left after the circle diameter and 45dp, floored at 0
            // so StaticLayout never gets a negative width.
            int textWidth = Math.max(0, getMeasuredWidth() - ((int) circleRadius * 2) - dpToPx(45, getContext()));
            for (int i = 0; i < stepPositions.length; i++) {
                doneBitmap  =  BitmapFactory.decodeResource(getResources(), doneIcons.getResourceId(i, -1));
                currentBitmap  =  BitmapFactory.decodeResource(getResources(), currentIcons.getResourceId(i, -1));
                defaultBitmap =  BitmapFactory.decodeResource(getResources(), defaultIcons.getResourceId(i, -1));

                float pointY = stepPositions[i];
                boolean lineDone = i < currentStep || (traversingBackwards && i == currentStep);

                if (i == currentStep) {



                    canvas.drawBitmap(currentBitmap, pointX - (currentBitmap.getWidth() / 2), pointY - (currentBitmap.getHeight() / 2), null);
                    int _ancho = currentBitmap.getWidth();
                    drawSpinner(canvas,
                            ((int) pointX) - (currentBitmap.getWidth() / 2),
                            ((int) pointY) - (currentBitmap.getHeight() / 2),
                            ((int) pointX) + (currentBitmap.getWidth() / 2),
                            ((int) pointY) + (currentBitmap.getHeight() / 2));

                    StaticLayout textBelowImageLayout = new StaticLayout( stepDescriptions[i],
                            currentTextPaint,
                            textWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            (float) 1.0,
                            (float) 1.0, true);
                    canvas.save();

                    // The label starts one icon width right of the centre and is centred
                    // vertically on pointY by subtracting half the layout's height.
                    canvas.translate(pointX + _ancho, pointY - textBelowImageLayout.getHeight()/2); // position the text
                    textBelowImageLayout.draw(canvas);
                    canvas.restore();

                }
                if (i > currentStep
                        || (i == previousStep && traversingBackwards && animatorSetRunning)) {

                    canvas.drawBitmap(defaultBitmap, pointX - (defaultBitmap.getWidth() / 2), pointY - (defaultBitmap.getHeight() / 2), null);

                    StaticLayout textBelowImageLayout = new StaticLayout( stepDescriptions[i],
                            inactiveTextPaint,
                            textWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            (float) 1.0,
                            (float) 1.0, true);
                    canvas.save();

                    canvas.translate(defaultBitmap.getWidth() + pointX, pointY - textBelowImageLayout.getHeight()/2); // position the text
                    textBelowImageLayout.draw(canvas);
                    canvas.restore();
                }
                if (lineDone) {
                    boolean showDone = (i != previousStep || !traversingForwards)
                            && i != currentStep;
                    if (!isInEditMode() && showDoneIcon
                            && (!(i == previousStep || i == currentStep) || (!doneAnimatorRunning && (i != currentStep || animatorSetRunning)))) {
                        canvas.drawBitmap(doneBitmap, pointX - (doneBitmap.getWidth() / 2), pointY - (doneBitmap.getHeight() / 2), null);


                    }

                    StaticLayout textBelowImageLayout = new StaticLayout( stepDescriptions[i],
                            doneTextPaint,
                            textWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            (float) 1.0,
                            (float) 1.0, true);
                    canvas.save();

                    canvas.translate(defaultBitmap.getWidth() + pointX, pointY - textBelowImageLayout.getHeight()/2); // position the text
                    textBelowImageLayout.draw(canvas);
                    canvas.restore();

                }

                // Same segment rule as the horizontal branch.
                if (i < linePaths.size()) {
                    if (i >= currentStep) {
                        canvas.drawPath(linePaths.get(i), linePaint);
                        if (i == currentStep && traversingBackwards && (defaultAnimatorRunning || currentAnimatorRunning)) {
                            canvas.drawPath(linePaths.get(i), dashPaint);
                        }
                    } else if (i == currentStep - 1 && traversingForwards && defaultAnimatorRunning) {
                        canvas.drawPath(linePaths.get(i), linePaint);
                        canvas.drawPath(linePaths.get(i), dashPaint);
                    } else {
                        canvas.drawPath(linePaths.get(i), linePaintDone);
                    }
                }
            }

        }
        // drawSpinner sets needsRedraw while the arc still moves, so this call keeps frames
        // coming; otherwise drawing stops until something else invalidates.
        if (needsRedraw) {
            invalidate();
        }
    }

    /**
     * Picks a desired size from stepCount, then follows the MeasureSpec: EXACTLY takes the given
     * size, AT_MOST the smaller of the two and UNSPECIFIED keeps the desired one. Vertical wants
     * 100 pixels by 70dp per step; horizontal wants 70dp per step by 70dp. Four vertical steps at
     * density 2 ask for 560 pixels of height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        if (!orientationSet) {
            isVertical = width <= height;
        }

        if (isVertical) {
            int desiredWidth = 100;
            int desiredHeight = dpToPx(stepCount * 70, getContext());
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                desiredWidth = widthSize;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the vertical width is capped at 100 pixels even when more is
                // offered.
                desiredWidth = Math.min(100, widthSize);
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                desiredHeight = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(desiredHeight, heightSize);
            }
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            int desiredWidth = dpToPx(stepCount * 70, getContext());
            int desiredHeight = dpToPx(70, getContext());
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                desiredWidth = widthSize;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                desiredWidth = Math.min(desiredWidth, widthSize);
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                desiredHeight = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(desiredHeight, heightSize);
            }
            setMeasuredDimension(desiredWidth, desiredHeight);
        }
    }

    /**
     * Restores only currentStep; previousStep keeps its value, and the step count and orientation
     * come from the attributes again. The cast expects the SavedState built by
     * onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState customViewState = (SavedState) state;
        super.onRestoreInstanceState(customViewState.getSuperState());
        this.currentStep = customViewState.step;
        // Requests a new measure and layout pass so the restored step is shown.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState customViewState = new SavedState(superState);
        customViewState.step = this.currentStep;
        return customViewState;
    }

    /**
     * Recomputes step positions and lines for the new size before the next draw; the layout run
     * from setStepCount during construction used a measured size of zero.
     */
    @Override
    protected void onSizeChanged(int w, int h, int previousWidth,
                                 int previousHeight) {

        layoutSteps();

        computeSize(w, h);

        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            lastFrameTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Rejects counts below 2 because layoutSteps divides by stepCount - 1. Resets currentStep to 0
     * but leaves previousStep as it was, then rebuilds positions and lines.
     */
    public void setStepCount(int stepCount) {
        if (stepCount < 2) {
            throw new IllegalArgumentException("stepCount must be >= 2");
        }
        this.stepCount = stepCount;
        this.currentStep = 0;
        layoutSteps();
        invalidate();
    }

    /**
     * Carries currentStep in the Parcel after the View's own state; writeToParcel and the Parcel
     * constructor must keep the same order.
     */
    static class SavedState extends BaseSavedState {
        private int step;

        /**
         * Android looks up this field by name when recreating the state from a Parcel.
         */
        @SuppressWarnings("unused")
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        private SavedState(Parcel in) {
            super(in);
            this.step = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.step);
        }
    }
    /**
     * Scales by the user's font scale as well as the density, truncated to int.
     */
    public int spToPx(int sp, Context context) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                r.getDisplayMetrics());
    }

    /**
     * Resets lastFrameTime first so the first delta is measured from now, then switches
     * drawSpinner into its rotating mode.
     */
    public void startSpinning() {
        lastFrameTime = SystemClock.uptimeMillis();
        isSpinning = true;
        invalidate();
    }

    /**
     * Rebuilds SavedState through its private Parcel constructor, which reads step after the super
     * state.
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
