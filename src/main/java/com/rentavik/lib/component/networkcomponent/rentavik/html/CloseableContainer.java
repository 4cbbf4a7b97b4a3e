/*
 * FrameLayout with a "Close" button pinned top-end, into which setContent drops the ad view and
 * the close action.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class CloseableContainer<T extends View> extends FrameLayout {

    private final Button mCloseButton;

    public CloseableContainer(Context context) {
        super(context);
        mCloseButton = new Button(context);
        mCloseButton.setText("Close");
        addView(mCloseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setContent(View content, View.OnClickListener onClose) {
        // Index 0 puts the content under the button, because FrameLayout draws later children on
        // top.
        addView(content, 0);
        mCloseButton.setOnClickListener(onClose);
    }
}
