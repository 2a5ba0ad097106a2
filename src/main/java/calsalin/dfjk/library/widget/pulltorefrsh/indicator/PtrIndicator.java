/*
 * Tracks how far a pull-to-refresh header is pulled. currentPosition and lastPosition hold the
 * current and previous distance from POS_START, and the predicates compare them with the header
 * height, a refresh offset and a pin offset. Touch handling calls onPress, then updateMove for
 * each pointer event, which passes the delta since the last point to onMove; the base onMove only
 * stores the x delta and the y delta divided by resistance. The position itself changes only
 * through updateCurrentPosition.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.indicator;

import android.graphics.PointF;

public class PtrIndicator {

    public static final int POS_START = 0;
    /**
     * Refresh offset that isOverHeader and isJustOverHeader compare against.
     */
    protected int offset = 0;

    // Pointer Moving history
    private PointF lastPoint = new PointF();

    private int currentPosition = POS_START;
    private int lastPosition = 0;
    private int pressPosition = 0;

    private float ratio = 1.2f;
    private int headerHeight;
    /**
     * Divides raw y movement in onMove, e.g. a drag of 17 becomes 10 at 1.7.
     */
    private float resistance = 1.7f;
    private boolean pressed = false;

    /**
     * -1 means unset; getPinOffset then falls back to headerHeight, as it does for any negative
     * value.
     */
    private int pinOffset = -1;
    private int markPosition = 0;
    private float currentX;
    private float currentY;

    public boolean isPressed() {
        return pressed;
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void onRelease() {
        pressed = false;
    }

    public void markPosition() {
        markPosition = currentPosition;
    }

    public boolean hasMovedSinceMark() {
        return currentPosition != markPosition;
    }

    protected void onMove(float x, float y, float offsetX, float offsetY) {
        setCurrentPos(offsetX, offsetY / resistance);
    }

    public void setHeaderRatio(float headerRatio) {
        this.ratio = headerRatio;
        // offset is height times ratio, truncated to int, e.g. height 100 with ratio 1.2 gives
        // 120; updateHeight uses the same formula.
        this.offset = (int) (headerHeight * ratio);
    }

    public float getRatio() {
        return ratio;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        // Keeps the offset as given and sets ratio to headerHeight divided by it, e.g. height 100
        // and offset 50 give 2.0.
        this.ratio = this.headerHeight * 1.0f / offset;
        this.offset = offset;
    }

    public void onPress(float x, float y) {
        pressed = true;
        pressPosition = currentPosition;
        lastPoint.set(x, y);
    }

    public final void updateMove(float x, float y) {
        // The delta uses lastPoint from the previous event or from onPress, so lastPoint may move
        // only after onMove.
        onMove(x, y, (x - lastPoint.x), (y - lastPoint.y));
        lastPoint.set(x, y);
    }

    protected void setCurrentPos(float x, float y) {
        currentX = x;
        currentY = y;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public final void updateCurrentPosition(int current) {
        // The old value is saved first, so the transition predicates compare before and after this
        // single step.
        lastPosition = currentPosition;
        currentPosition = current;
        onPositionChanged(current, lastPosition);
    }

    protected void onPositionChanged(int currentPos, int lastPos) {

    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateHeight();
    }

    protected void updateHeight() {
        offset = (int) (ratio * headerHeight);
    }

    public void copyFrom(PtrIndicator ptrIndicator) {
        // Only the positions and the header height are copied; ratio, offset, pin offset and touch
        // state are left unchanged.
        currentPosition = ptrIndicator.currentPosition;
        lastPosition = ptrIndicator.lastPosition;
        headerHeight = ptrIndicator.headerHeight;
    }

    public boolean isAboveStart() {
        return currentPosition > POS_START;
    }

    public boolean isLeavingStart() {
        // True only on the step that leaves 0, e.g. last 0 and current 5.
        return lastPosition == POS_START && isAboveStart();
    }

    public boolean isReturningToStart() {
        return lastPosition != POS_START && isAtStart();
    }

    public boolean isOverHeader() {
        return currentPosition >= getOffset();
    }

    public boolean isMovedSincePress() {
        return currentPosition != pressPosition;
    }

    public boolean isAtStart() {
        return currentPosition == POS_START;
    }

    public boolean isJustOverHeader() {
        // True only on the step that crosses the offset, e.g. offset 120, last 110, current 125.
        return lastPosition < getOffset() && currentPosition >= getOffset();
    }

    public boolean hasCrossedHeader() {
        // Same crossing test, but against headerHeight instead of the refresh offset.
        return lastPosition < headerHeight && currentPosition >= headerHeight;
    }

    public boolean isOverPinOffset() {
        return currentPosition > getPinOffset();
    }

    public void setPinOffset(int pinOffset) {
        this.pinOffset = pinOffset;
    }

    public int getPinOffset() {
        return pinOffset >= 0 ? pinOffset : headerHeight;
    }

    public boolean isAtPosition(int pos) {
        return currentPosition == pos;
    }

    public float getPercent() {
        // Pull as a fraction of header height, e.g. 50 of 100 gives 0.5; a zero height returns 0
        // rather than dividing by zero.
        return headerHeight == 0 ? 0 : currentPosition * 1.0f / headerHeight;
    }

    public boolean isNegative(int pos) {
        return pos < 0;
    }
}
