/*
 * Robolectric tests that check the app's generated resource table against its packaged resources.
 * Every R id must resolve back to its own type and name. Every colour, dimension and drawable must
 * load, and dimension names that carry a number must match their stored unit and value. Two pop-up
 * layouts must inflate with the expected widgets, and the raw sound must not be empty. All tests
 * share one application Context and its Resources, and reflect over R's nested classes, so they
 * need no set order.
 */
package com.zalberex.zalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Each nested class of R, such as color or id, gives its simple name as the resource type
        // in the expected "package:type/name" string.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                assertEquals("com.zalberex.zalberex:" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void coloursDimensionsAndStringsReadTheirValues() throws Exception {
        for (Field field : R.color.class.getFields()) {
            // This only checks that each colour resolves without throwing; real values are checked
            // for just two colours below.
            resources.getColor(field.getInt(null), null);
        }
        assertEquals(Color.WHITE, resources.getColor(R.color.white, null));
        assertEquals(Color.TRANSPARENT, resources.getColor(R.color.transparent, null));

        // Example: px_to_dip_12 must be 12 in dip units, while px_to_sp_12 and font_style_12 must
        // both be 12 in sp units. Other names are only checked to be dimensions.
        Pattern scaled = Pattern.compile("(px_to_dip|px_to_sp|font_style)_(\\d+)");
        TypedValue value = new TypedValue();
        for (Field field : R.dimen.class.getFields()) {
            // Passing true follows references, so an alias is checked by the dimension it finally
            // points to.
            resources.getValue(field.getInt(null), value, true);
            assertEquals(TypedValue.TYPE_DIMENSION, value.type);
            Matcher name = scaled.matcher(field.getName());
            if (name.matches()) {
                int unit = name.group(1).equals("px_to_dip")
                        ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP;
                assertEquals(field.getName(), unit, value.getComplexUnit());
                // The zero delta demands an exact match with the number parsed from the name.
                assertEquals(field.getName(), Float.parseFloat(name.group(2)),
                        TypedValue.complexToFloat(value.data), 0f);
            }
        }

        assertEquals("Zalberex", context.getString(R.string.app_name));
        assertFalse(resources.getString(R.string.g_class_name).isEmpty());
    }

    @Test
    public void popUpLayoutsInflateWithTheirViews() {
        View pop = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
        assertEquals(R.id.id_pop_layout, pop.getId());
        assertTrue(pop.findViewById(R.id.id_pop_title) instanceof TextView);

        // The README's example, as written there.
        View pop2 = LayoutInflater.from(context).inflate(R.layout.popwindow2, null);
        EditText password = pop2.findViewById(R.id.et_pwd);
        String title = context.getString(R.string.app_name);

        assertNotNull(password);
        assertEquals("Zalberex", title);
        assertTrue(pop2.findViewById(R.id.bt_confirm) instanceof Button);
        assertTrue(pop2.findViewById(R.id.bt_cancle) instanceof Button);
    }

    @Test
    public void drawablesLoadAndSelectorsAreStateLists() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            Drawable drawable = context.getDrawable(field.getInt(null));
            assertNotNull(field.getName(), drawable);
            // This holds both ways: a StateListDrawable is required exactly when the name ends in
            // _selector.
            assertEquals(field.getName(), field.getName().endsWith("_selector"),
                    drawable instanceof StateListDrawable);
        }
    }

    @Test
    public void openingSoundOpens() throws Exception {
        try (InputStream sound = resources.openRawResource(R.raw.opening_sound)) {
            // A read of -1 means end of stream, so this needs at least one byte.
            assertTrue(sound.read() != -1);
        }
    }
}
