/*
 * Tests editing one's own advert, starting from My adverts. The flow goes from the edit form
 * through the price screen, and then to deleting and replacing images. After saving, the test
 * reads the same `Store.Advert` object it fetched earlier, so the checks rely on the backend
 * updating stored fields in place. A second test checks the final-price arithmetic under a
 * comma-decimal default locale. A third checks that the server refuses to save an advert owned by
 * another user.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import backend.Store;

public class EditAdvertTest extends OwnAdvertTest {

    /** The edit screen opened from row 0 of My adverts, once it shows the advert. */
    private static UserAdvDataUpdate editFirstRow(MyAllAdvertise my, String title) {
        // Waits for all three of the user's adverts before tapping the edit button on row 0. Then
        // the edit screen is returned only once its title field shows `title`, which means the
        // advert has loaded.
        RecyclerView list = my.findViewById(R.id.advtProfileListView);
        waitUntil("my adverts", () -> list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.updateAdvUserprofile).performClick();
        UserAdvDataUpdate edit = open(UserAdvDataUpdate.class, shadowOf(my).getNextStartedActivity());
        waitUntil("the advert", () -> title.equals(((EditText) edit.findViewById(R.id.advTitleED)).getText().toString()));
        return edit;
    }

    private static ViewPager images(UserAdvDataUpdate edit) {
        // A `ViewPager` creates its page views during layout, so the image buttons can only be
        // found after it is laid out.
        ViewPager pager = edit.findViewById(R.id.advUpdateImagePager);
        layOut(pager);
        return pager;
    }

    @Test
    public void editSavesFieldsAndPriceThenDeletesAndReplacesImages() throws Exception {
        signIn("2", "Ravi Kumar");
        UserAdvDataUpdate edit = editFirstRow(open(MyAllAdvertise.class, null), "20W USB-C Fast Charger");
        EditText description = edit.findViewById(R.id.discriptionED);
        assertEquals("BIS certified, PD 3.0, 1 m cable included.", description.getText().toString());
        ((EditText) edit.findViewById(R.id.advTitleED)).setText("25W USB-C Charger");
        // Opens the micro-key picker. Checking the key at row 2 ("Box pack") appends it on a new
        // line to the description when saved.
        edit.findViewById(R.id.addMicroKeytwo).performClick();
        waitUntil("the micro keys", () -> dialogText().contains("Box pack"));
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.microKeyDisplayRecycleView);
        row(keys, 2).findViewById(R.id.microKeyNameCheck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mkDataOkBTN).performClick();

        edit.findViewById(R.id.setProductPrice).performClick();
        UpdateProductPriceActivity price = open(UpdateProductPriceActivity.class, shadowOf(edit).getNextStartedActivity());
        EditText mrp = price.findViewById(R.id.edtMRPPrice);
        assertEquals("799", mrp.getText().toString());
        mrp.setText("899");
        ((EditText) price.findViewById(R.id.edtPriceTo)).setText("");
        price.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter dealer price to", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
        ((EditText) price.findViewById(R.id.edtPriceTo)).setText("700");
        price.findViewById(R.id.btnSubmit).performClick();
        // A complete form finishes the price screen, and its values are sent when the advert is
        // saved.
        assertTrue(price.isFinishing());

        edit.findViewById(R.id.adv_next).performClick();
        Store.Advert charger = store().adverts.get("4");
        MyAllAdvertise my = open(MyAllAdvertise.class, started(edit));
        assertEquals("25W USB-C Charger", charger.title);
        assertEquals("BIS certified, PD 3.0, 1 m cable included.\nBox pack", charger.description);
        assertEquals("899", charger.price);
        // 854.05 is 95 percent of the new MRP 899.
        assertEquals("854.05", charger.finalPrice);
        assertEquals("700", charger.dealerPriceTo);
        assertEquals("on_website", charger.dealerPriceDisplayTo);

        edit = editFirstRow(my, "25W USB-C Charger");
        assertEquals("Rs. 899", ((TextView) row(my.findViewById(R.id.advtProfileListView), 0)
                .findViewById(R.id.advPrice)).getText().toString());
        // The id of the front image, noted before deletion so the test can show that the remaining
        // image is a different one.
        String front = charger.images.get(0).id;
        images(edit).findViewById(R.id.removeFab).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A confirmed delete restarts the edit screen, which leaves one image.
        edit = open(UserAdvDataUpdate.class, started(edit));
        assertEquals(1, charger.images.size());
        assertFalse(front.equals(charger.images.get(0).id));

        UserAdvDataUpdate reloaded = edit;
        // The reopened screen loads the advert again, so the test waits until the pager has a
        // camera button before tapping it.
        waitUntil("the advert", () -> images(reloaded).findViewById(R.id.cemeraFabUpdate) != null);
        images(edit).findViewById(R.id.cemeraFabUpdate).performClick();
        Intent replace = started(edit);
        // The replace screen is told which image to overwrite through the `imgId` extra.
        assertEquals(charger.images.get(0).id, replace.getStringExtra("imgId"));
        UpdatePhotoActivity photo = open(UpdatePhotoActivity.class, replace);
        photo.findViewById(R.id.btnChoosePhoto).performClick();
        File picked = File.createTempFile("picked", ".png");
        // The picked photo is a copy of a seed image, handed back as the gallery result through a
        // file URI.
        Files.copy(store().seedFiles.resolve("uploads/adv5.png"), picked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        photo.findViewById(R.id.btnUploadPhoto).performClick();
        assertEquals(UserAdvDataUpdate.class.getName(), started(photo).getComponent().getClassName());
        String stored = charger.images.get(0).image;
        assertFalse(stored.equals("adv4_detail.png"));
        // The upload stores the image under a new file name, and that file exists in the backend's
        // uploads folder.
        assertTrue(Files.exists(store().files.resolve("uploads").resolve(stored)));
    }

    @Test
    public void finalPriceFollowsInACommaLocaleAndFromALoneDecimalPoint() {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator. The asserts show the final
        // price is still written with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The MRP field is filled from the stored price when the price screen opens.
            pref.setPrice(app(), "200"); // as My adverts' Edit stores it
            UpdateProductPriceActivity price = open(UpdateProductPriceActivity.class, null);
            EditText mrp = price.findViewById(R.id.edtMRPPrice);
            EditText discount = price.findViewById(R.id.edtDiscount);
            EditText finalPrice = price.findViewById(R.id.edtFinalPrice);
            discount.setText("15");
            // 200 less 15 percent is 170.0.
            assertEquals("170.0", finalPrice.getText().toString());
            mrp.setText(".");
            // A lone "." counts as zero, so the final price is 0.0. With a lone "." as the
            // discount, 0.5 keeps its full value.
            assertEquals("0.0", finalPrice.getText().toString());
            mrp.setText(".5");
            discount.setText(".");
            assertEquals("0.5", finalPrice.getText().toString());
        } finally {
            // Restores the default locale even if an assertion fails, so later tests run in their
            // own locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void anotherUsersAdvertIsNotSaved() {
        signIn("2", "Ravi Kumar");
        // Points the edit screen at advert "5", which user "2" does not own.
        editing("5", "22", "3");
        UserAdvDataUpdate edit = open(UserAdvDataUpdate.class, null);
        EditText title = edit.findViewById(R.id.advTitleED);
        waitUntil("the advert", () -> title.getText().toString().equals("Silicone Back Cover"));
        title.setText("Not mine");
        edit.findViewById(R.id.adv_next).performClick();
        waitUntil("the refusal", () -> dialogText().contains("belongs to another user"));
        // The server refuses the save: the stored title stays unchanged and the edit screen stays
        // open.
        assertEquals("Silicone Back Cover", store().adverts.get("5").title);
        assertFalse(edit.isFinishing());
    }
}
