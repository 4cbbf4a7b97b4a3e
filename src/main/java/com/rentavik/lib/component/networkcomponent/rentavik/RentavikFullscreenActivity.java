/*
 * Activity for the deprecated fullscreen launch: it shows the ad URL from its Intent through
 * ScriptFullscreen, and keeps a process-wide registry of view decorators keyed by network name.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentavik.lib.component.networkcomponent.rentavik.html.ScriptFullscreen;

import java.util.HashMap;
import java.util.Map;

public class RentavikFullscreenActivity extends Activity {

    public interface IDecorator {
        View decorate(View content, View.OnClickListener closeListener);
    }

    private static final Map<String, IDecorator> sDecorators = new HashMap<>();

    public static IDecorator getDecorator(String network) {
        return sDecorators.get(network);
    }

    public static void setDecorator(String network, IDecorator decorator) {
        // Putting null for a network makes getDecorator return null, the same as never registering
        // one.
        sDecorators.put(network, decorator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as -1, so the activity shows nothing unless the extra equals
        // IMPLEMENTATION_ID, which is 1.
        if (intent.getIntExtra("imlementationIdKey", -1) == ScriptFullscreen.IMPLEMENTATION_ID) {
            new ScriptFullscreen(this, intent.getStringExtra("url"));
        }
    }
}
