/*
 * Checks that EditTextStyler sets an EditText's text and hint colours and gives it a
 * GradientDrawable background with a transparent fill, and that a null argument returns without an
 * exception.
 */
package net.pelvevik.androidcolocator.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTextStylerTest {

    @Test
    public void stylesAnEditTextAndIgnoresNull() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        EditTextStyler.styleEditText(editText);
        // The asserts are reached only if this call returns without throwing.
        EditTextStyler.styleEditText(null);

        assertEquals(0xFF0277BD, editText.getCurrentTextColor());
        assertEquals(0xFF757575, editText.getCurrentHintTextColor());
        GradientDrawable outline = (GradientDrawable) editText.getBackground();
        assertEquals(Color.TRANSPARENT, outline.getColor().getDefaultColor());
    }
}
