/*
 * Stand-in for the design library's Snackbar (outside code no registry here serves): a bar with
 * the message and its action, laid at the bottom of the anchor's window content. The action runs
 * its listener and closes the bar.
 */
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;

    private final ViewGroup content;
    private final LinearLayout bar;

    private Snackbar(View anchor, int textId) {
        content = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(anchor.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView message = new TextView(anchor.getContext());
        message.setText(textId);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static Snackbar make(View anchor, int textId, int duration) {
        return new Snackbar(anchor, textId);
    }

    public Snackbar setAction(int textId, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(textId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.removeView(bar);
                listener.onClick(view);
            }
        });
        bar.addView(action);
        return this;
    }

    /** Shows the bar. */
    public void a() {
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
