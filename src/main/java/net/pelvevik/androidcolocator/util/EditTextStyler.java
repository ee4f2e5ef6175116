/*
 * Gives an EditText an outlined look and theme colors, and ignores a null field. The background is
 * a transparent rectangle with a stroke in the theme's "button_background_disabled" color. The
 * text and hint colors are looked up by name from the theme manager for the field's own context.
 */
package net.pelvevik.androidcolocator.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.governorsballmusicfestival.R;
import com.greencopper.android.goevent.goframework.manager.ThemeColorManager;

public class EditTextStyler {

    /**
     * The transparent fill leaves only the stroke visible. Its width is read in whole pixels from
     * the dimension resource, so it follows the device density.
     */
    private static Drawable createOutlineDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.edit_text_size), color);
        return drawable;
    }

    public static final void styleEditText(EditText editText) {

        if (editText == null) {
            return;
        }

        Context context = editText.getContext();

        com.greencopper.android.goevent.gcframework.util.ViewUtils.setBackground(
                editText,
                createOutlineDrawable(
                        context,
                        ThemeColorManager.getInstance(context).getColor("button_background_disabled")
                )
        );

        editText.setTextColor(
                ThemeColorManager.getInstance(context).getColor("holo_theme")
        );

        editText.setHintTextColor(
                ThemeColorManager.getInstance(context).getColor("text_hint")
        );

    }
}
