// Stand-in for SDL's Android activity and its native library, which no registry serves. No native
// library loads here, so it logs under tag "SDL" what it would load and each mouse event it gets.
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SDLActivity extends Activity {
    private static final String TAG = "SDL";

    protected String[] getLibraries() {
        return new String[]{};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String library : getLibraries()) {
            Log.i(TAG, "loadLibrary " + library);
        }
    }

    public static void onNativeMouse(int button, int action, float x, float y, boolean relative) {
        Log.i(TAG, "onNativeMouse " + button + " " + action + " " + x + " " + y + " " + relative);
    }
}
