/*
 * Opens the catalogue screen against the test web service and checks that it lists the two
 * brochures the service returns, in order, by the name text in each row.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Activity.CatalogueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue lists the brochures of the web service stand-in (seed.json). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest {

    @Test
    public void listsBrochures() {
        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
        RecyclerView rows = catalogue.findViewById(R.id.catalogueRecycView);
        // The list fills only after the web response arrives, so the looper runs until two rows
        // are laid out.
        assertTrue("no brochures listed", waitUntil(() -> rows.getChildCount() == 2));
        assertEquals("Vitrified Tiles 2026", name(rows, 0));
        assertEquals("Wall Tiles Collection", name(rows, 1));
    }

    private static String name(RecyclerView rows, int row) {
        // getChildAt counts laid-out rows, which matches adapter positions only while all rows fit
        // on the screen.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.nameTxtView)).getText().toString();
    }
}
