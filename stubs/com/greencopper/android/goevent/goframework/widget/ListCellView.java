// Stand-in for the framework's ListCellView: a list cell built in code, with a tag bar, an image
// and three lines of text.
package com.greencopper.android.goevent.goframework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

public class ListCellView extends LinearLayout {

    public enum Size {
        Large(64);

        final int imageDp;

        Size(int imageDp) {
            this.imageDp = imageDp;
        }
    }

    private final View tagBar;
    private final ImageView imageView;
    private final TextView title;
    private final TextView subtitle;
    private final TextView subtitle2;

    public ListCellView(Context context) {
        super(context);
        int padding = dp(8);
        setPadding(0, padding, padding, padding);
        tagBar = new View(context);
        tagBar.setVisibility(GONE);
        addView(tagBar, new LayoutParams(dp(4), LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(dp(48), dp(48)));
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(VERTICAL);
        lines.setPadding(padding, 0, 0, 0);
        // The lines follow the cell's pressed state, so their pressed colours show.
        lines.setDuplicateParentStateEnabled(true);
        addView(lines, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title = addLine(lines);
        subtitle = addLine(lines);
        subtitle2 = addLine(lines);
    }

    private TextView addLine(LinearLayout lines) {
        TextView line = new TextView(getContext());
        line.setDuplicateParentStateEnabled(true);
        lines.addView(line);
        return line;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Null hides the line.
     */
    private static void setLine(TextView line, CharSequence text) {
        line.setText(text);
        line.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence text) {
        setLine(title, text);
    }

    public void setSubtitle(CharSequence text) {
        setLine(subtitle, text);
    }

    public void setSubtitle2(CharSequence text) {
        setLine(subtitle2, text);
    }

    public void setTitleColor(ColorStateList colors) {
        title.setTextColor(colors);
    }

    public void setSubtitleColor(ColorStateList colors) {
        subtitle.setTextColor(colors);
        subtitle2.setTextColor(colors);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setSize(Size size) {
        imageView.setLayoutParams(new LayoutParams(dp(size.imageDp), dp(size.imageDp)));
    }

    public void setTagBarEnabled(boolean enabled) {
        tagBar.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setTagBarColor(int color) {
        tagBar.setBackgroundColor(color);
    }
}
