/*
 * Tests DradeLorActivity under Robolectric, reading the messages the SDL activity logs under tag
 * "SDL" as the record of what reached SDL. Each test starts an activity, clears the log,
 * dispatches synthetic single-pointer MotionEvents built by the helpers, then compares the logged
 * lines or the touches a view received.
 */
package com.dradelor.demo;

import static android.view.InputDevice.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DradeLorActivityTest {
    @Test
    public void startsFromLauncherAndLoadsSdlThenMain() {
        // The launcher intent must resolve to DradeLorActivity, and starting it must log SDL3
        // before main, in the order getLibraries returns them.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dradelor.demo");
        assertEquals(DradeLorActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(DradeLorActivity.class, launch).setup();
        assertEquals(List.of("loadLibrary SDL3", "loadLibrary main"), sdlLog());
    }

    @Test
    public void wheelReachesSdlAndJoystickMotionGoesOn() {
        DradeLorActivity activity = started();
        PointerCoords coords = at(0, 0);
        coords.setAxisValue(AXIS_HSCROLL, -1);
        coords.setAxisValue(AXIS_VSCROLL, 2);
        // Expected line: button 0, action 8 (ACTION_SCROLL), with the horizontal scroll -1 as x
        // and the vertical 2 as y.
        assertTrue(activity.dispatchGenericMotionEvent(event(ACTION_SCROLL, SOURCE_MOUSE, 0, 0, coords)));
        // Joystick motion is expected to go unhandled and to log nothing.
        assertFalse(activity.dispatchGenericMotionEvent(event(ACTION_MOVE, SOURCE_JOYSTICK, 0, 0, at(3, 4))));
        assertEquals(List.of("onNativeMouse 0 8 -1.0 2.0 false"), sdlLog());
    }

    @Test
    public void buttonsReachSdlAsDownAndUp() {
        DradeLorActivity activity = started();
        // A buttons mask of 3 is expected to reach SDL as button 3 with action 0 (down).
        assertTrue(activity.dispatchGenericMotionEvent(event(ACTION_BUTTON_PRESS, SOURCE_MOUSE, 0, 3, at(10, 20))));
        MotionEvent secondary = event(ACTION_BUTTON_PRESS, SOURCE_MOUSE, 0, 0, at(10, 20));
        secondary.setActionButton(BUTTON_SECONDARY);
        // With no buttons mask set, the action button BUTTON_SECONDARY is expected to give button
        // 2.
        activity.dispatchGenericMotionEvent(secondary);
        // With no mask and no action button, button 1 is expected.
        activity.dispatchGenericMotionEvent(event(ACTION_BUTTON_PRESS, SOURCE_MOUSE, 0, 0, at(10, 20)));
        // A release is expected to give action 1 (up) at the release point 5, 6.
        assertTrue(activity.dispatchGenericMotionEvent(event(ACTION_BUTTON_RELEASE, SOURCE_MOUSE, 0, 1, at(5, 6))));
        assertEquals(List.of("onNativeMouse 3 0 10.0 20.0 false", "onNativeMouse 2 0 10.0 20.0 false",
                "onNativeMouse 1 0 10.0 20.0 false", "onNativeMouse 1 1 5.0 6.0 false"), sdlLog());
    }

    @Test
    public void touchesRightAfterWheelReachViewsOnlyWhenNotFromMouse() {
        DradeLorActivity activity = started();
        View view = new View(activity);
        List<Integer> reached = new ArrayList<>();
        view.setOnTouchListener((v, e) -> {
            reached.add(e.getSource());
            return false;
        });
        activity.setContentView(view);
        // Runs pending main-looper work so the view is attached before touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        activity.dispatchGenericMotionEvent(event(ACTION_SCROLL, SOURCE_MOUSE, 0, 0, at(0, 0)));
        PointerCoords middle = at(100, 300);
        MotionEvent mouse = event(ACTION_DOWN, SOURCE_MOUSE, 0, 0, middle);
        activity.dispatchTouchEvent(mouse);
        // Within the window after a wheel event, this event and the mouse-source one before it are
        // expected not to reach the view.
        activity.dispatchTouchEvent(event(ACTION_DOWN, SOURCE_TOUCHSCREEN, TOOL_TYPE_MOUSE, 0, middle));
        activity.dispatchTouchEvent(event(ACTION_DOWN, SOURCE_TOUCHSCREEN, TOOL_TYPE_FINGER, 0, middle));
        // Moves the uptime clock on by 120 ms, so the same mouse event is expected to reach the
        // view this time.
        SystemClock.sleep(120);
        activity.dispatchTouchEvent(mouse);
        assertEquals(List.of(SOURCE_TOUCHSCREEN, SOURCE_MOUSE), reached);
    }

    private static DradeLorActivity started() {
        DradeLorActivity activity = Robolectric.buildActivity(DradeLorActivity.class).setup().get();
        // Drops the loadLibrary lines from setup so that each test sees only the lines its own
        // events cause.
        ShadowLog.clear();
        return activity;
    }

    private static List<String> sdlLog() {
        return ShadowLog.getLogsForTag("SDL").stream().map(item -> item.msg).toList();
    }

    private static PointerCoords at(float x, float y) {
        PointerCoords coords = new PointerCoords();
        coords.x = x;
        coords.y = y;
        return coords;
    }

    private static MotionEvent event(int action, int source, int toolType, int buttons, PointerCoords coords) {
        PointerProperties properties = new PointerProperties();
        properties.toolType = toolType;
        // Down time and event time use the uptime clock that SystemClock.sleep moves on, so the
        // clock timing in the last test holds.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, new PointerProperties[]{properties},
                new PointerCoords[]{coords}, 0, buttons, 1, 1, 0, 0, source, 0);
    }
}
