package com.selrenor.photolocker.controlview.windowknit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern entry: a 3 x 3 grid of dots joined by dragging a finger across them. The listener hears
 * the start, each added dot, the finished pattern and a clear.
 */
public class WidgetKnitMotifs extends View {

    private static final int SIZE = 3;

    private final List<Motif> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MotifsListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedback = true;
    private boolean invisMotifs;
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public WidgetKnitMotifs(Context context) {
        super(context);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(MotifsListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    /** Hides the drawn path (not the dots) while a pattern is entered. */
    public void setInvisMotifs(boolean invisible) {
        invisMotifs = invisible;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The dot whose hit circle (a third of the cell) holds the point, or null. */
    private Motif hitCell(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Motif.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Motif cell) {
        // A dot passed over between the last one and this one is taken as well, as in a straight
        // line from the top-left to the bottom-right dot through the middle one.
        if (!pattern.isEmpty()) {
            Motif last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int middleRow = last.row + Integer.signum(dRow) * (Math.abs(dRow) / 2);
                int middleColumn = last.column + Integer.signum(dColumn) * (Math.abs(dColumn) / 2);
                if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)
                        && !selected[middleRow][middleColumn]) {
                    selectCell(Motif.of(middleRow, middleColumn));
                }
            }
        }
        selectCell(cell);
    }

    private void selectCell(Motif cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                Motif cell = hitCell(touchX, touchY);
                if (cell != null) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                    addCell(cell);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < event.getHistorySize(); i++) {
                    trackCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                trackCell(touchX, touchY);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                trackCell(touchX, touchY);
                if (!pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            }
            default:
                return false;
        }
    }

    private void trackCell(float x, float y) {
        Motif cell = hitCell(x, y);
        if (cell == null || selected[cell.row][cell.column]) {
            return;
        }
        if (!inProgress) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        addCell(cell);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // A square grid as wide as the narrower side.
        int side = Math.min(width, height);
        if (side == 0) {
            side = Math.max(width, height);
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pathColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
        boolean showPath = !invisMotifs || displayMode == DisplayMode.Wrong;
        float radius = Math.min(cellWidth(), cellHeight()) / 10f;
        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(pathColor);
            for (int i = 1; i < pattern.size(); i++) {
                Motif from = pattern.get(i - 1);
                Motif to = pattern.get(i);
                canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
            }
            if (inProgress) {
                Motif last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean on = showPath && selected[row][column];
                dotPaint.setColor(on ? pathColor : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), on ? radius * 1.5f : radius, dotPaint);
            }
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    /** One dot of the grid. */
    public static class Motif {
        private final int row;
        private final int column;

        private Motif(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Motif of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            }
            return new Motif(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public interface MotifsListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Motif> pattern);

        void onPatternDetected(List<Motif> pattern);
    }
}
