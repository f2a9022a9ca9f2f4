/*
 * Routes mouse input from Android to SDL's native side. Wheel scrolls and button press or release
 * events arriving as generic motion events go to onNativeMouse, and anything else goes to
 * SDLActivity's handling. Each scroll stamps mLastScrollAt with the uptime, and dispatchTouchEvent
 * reads that stamp to drop mouse down, up, move and cancel touch events for a short window after
 * it. isMouseEvent decides which events either path treats as mouse input.
 */
package com.dradelor.demo;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.libsdl.app.SDLActivity;

public class DradeLorActivity extends SDLActivity {
    /**
     * Window in uptime milliseconds. A touch event 119 ms after a scroll is swallowed, but one at
     * 120 ms is passed on.
     */
    private static final int WHEEL_CLICK_GUARD_MS = 120;
    private long mLastScrollAt = 0;

    @Override
    protected String[] getLibraries() {
        return new String[]{
                "SDL3",
                "main"
        };
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (isMouseEvent(event)) {
            final int action = event.getActionMasked();
            if (MotionEvent.ACTION_SCROLL == action) {
                mLastScrollAt = SystemClock.uptimeMillis();
                float h = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
                float v = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                // If the event-level read gives zero on both axes, the values are read again from
                // pointer 0.
                if (0 == h && 0 == v && event.getPointerCount() > 0) {
                    h = event.getAxisValue(MotionEvent.AXIS_HSCROLL, 0);
                    v = event.getAxisValue(MotionEvent.AXIS_VSCROLL, 0);
                }
                // Scroll deltas travel in the x and y slots with button 0.
                SDLActivity.onNativeMouse(0, MotionEvent.ACTION_SCROLL, h, v, false);
                return true;
            }
            if (MotionEvent.ACTION_BUTTON_PRESS == action || MotionEvent.ACTION_BUTTON_RELEASE == action) {
                sendNativeMouseButton(event, action);
                return true;
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swallow mouse touch events arriving shortly after a wheel scroll
        if (isMouseEvent(event) && (SystemClock.uptimeMillis() - mLastScrollAt) < WHEEL_CLICK_GUARD_MS) {
            final int action = event.getActionMasked();
            if (MotionEvent.ACTION_DOWN == action || MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_MOVE == action) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private static void sendNativeMouseButton(MotionEvent event, int action) {
        int buttonState = event.getButtonState();
        int mouseButton;
        if (MotionEvent.ACTION_BUTTON_PRESS == action) {
            // A press uses the whole button state if any bit is set, or else the action button. If
            // both are 0, it falls back to BUTTON_PRIMARY.
            mouseButton = buttonState != 0 ? buttonState : event.getActionButton();
            if (0 == mouseButton) {
                mouseButton = MotionEvent.BUTTON_PRIMARY;
            }
            action = MotionEvent.ACTION_DOWN;
        } else {
            // A release sends the button state as read after the release, which can be 0.
            mouseButton = buttonState;
            action = MotionEvent.ACTION_UP;
        }
        SDLActivity.onNativeMouse(mouseButton, action, event.getX(), event.getY(), false);
    }

    private static boolean isMouseEvent(MotionEvent event) {
        if (null == event) {
            return false;
        }
        if (event.isFromSource(InputDevice.SOURCE_MOUSE)) {
            return true;
        }
        // Without the mouse source flag, pointer 0's tool type decides.
        if (event.getPointerCount() > 0) {
            return MotionEvent.TOOL_TYPE_MOUSE == event.getToolType(0);
        }
        return false;
    }
}
