/*
 * Drives the bulk upload screen end to end against the test backend. A media store provider lists
 * generated PNG files, the photo picker is built from the intent the bulk screen starts, cells are
 * ticked, and the picker's result is passed back to the bulk screen by hand. Photos are told apart
 * by pixel width, so after upload the stored files can be matched to the images the screen kept.
 * One test drops an image with a long press and uploads the rest as adverts; the other covers the
 * refusals for no images, more than five, and no sub-category.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.Store;

// a tall screen, so that every cell of the grids is laid out
@Config(qualifiers = "h2000dp")
public class AddBulkImagesTest extends BackendTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reg id 2 is the user each new advert must carry; the storage permission is granted before
     * any screen is built, so the screens find it already held.
     */
    @Before
    public void signIn() {
        SessionManagerSharedPref.getInstance().setRegId(app, "2");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The device's photos, as the media store lists them: images 10, 20, 30, ... pixels wide. */
    private void photos(int count) throws IOException {
        // Row i pairs the file path with id i; image i is 10*i by 10 pixels, so photo3 is 30 wide
        // and its width alone identifies it.
        List<Object[]> rows = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            File png = folder.newFile("photo" + i + ".png");
            ImageIO.write(new BufferedImage(10 * i, 10, BufferedImage.TYPE_INT_RGB), "png", png);
            rows.add(new Object[]{png.getAbsolutePath(), i});
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
        rows.forEach(cursor::addRow);
        // A PostAdvActivityTest.HostProvider, given type image/png and this cursor, is registered
        // under the media store authority, so the screens' media queries reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PostAdvActivityTest.HostProvider("image/png", cursor));
    }

    /**
     * The select button must start the picker for a result; the captured request carries the
     * intent that builds the picker and later routes the result back.
     */
    private static ShadowActivity.IntentForResult openPicker(AddBulkImages bulk) {
        bulk.findViewById(R.id.btnSelectImages).performClick();
        return shadowOf(bulk).getNextStartedActivityForResult();
    }

    private static void tick(MultiPhotoSelectActivity picker, int... cells) {
        GridView grid = picker.findViewById(R.id.gridview);
        // Ticking by child index needs every adapter item to have a laid-out cell, which the tall
        // screen allows.
        waitUntil("the photos", () -> grid.getChildCount() == grid.getAdapter().getCount());
        for (int cell : cells) grid.getChildAt(cell).findViewById(R.id.checkBox1).performClick();
        // The select button submits the ticks; a valid selection finishes the picker with a
        // result.
        picker.findViewById(R.id.selectIMG).performClick();
    }

    /**
     * The picker must already be finishing; its result code and intent are then delivered to the
     * bulk screen as the answer to the original request.
     */
    private static void returnTo(AddBulkImages bulk, ShadowActivity.IntentForResult request, MultiPhotoSelectActivity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(bulk).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Read failures become assertion failures, so a missing or unreadable upload fails the test at
     * that point.
     */
    private static int width(File file) {
        try {
            return ImageIO.read(file).getWidth();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ids up to 7 are treated as the store's seeded adverts, so only this test's uploads pass; a
     * non-numeric id would make parseInt throw.
     */
    private List<Store.Advert> newAdverts() {
        return store().adverts.values().stream().filter(a -> Integer.parseInt(a.id) > 7).collect(Collectors.toList());
    }

    @Test
    public void uploadPickedImagesExceptTheOneLongPressed() throws Exception {
        photos(3);
        AddBulkImages bulk = Robolectric.buildActivity(AddBulkImages.class).setup().get();
        PostAdvActivityTest.choose(bulk.findViewById(R.id.cetegorySpin1), "Accessories");
        PostAdvActivityTest.choose(bulk.findViewById(R.id.subcetegorySpin1), "Chargers");

        ShadowActivity.IntentForResult request = openPicker(bulk);
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, request.intent).setup().get();
        tick(picker, 0, 1, 2);
        returnTo(bulk, request, picker);

        GridView grid = bulk.findViewById(R.id.bulkImagesGridView);
        waitUntil("three images", () -> grid.getChildCount() == 3);
        // Long-pressing the second cell's image removes it; the wait for two cells confirms the
        // removal before the saved paths are read.
        grid.getChildAt(1).findViewById(R.id.image2).performLongClick();
        waitUntil("two images", () -> grid.getChildCount() == 2);
        // Kept paths come from the shared preferences the screen writes; mapped to widths and
        // sorted, they can be compared with the uploads whichever two remained.
        List<Integer> kept = SessionManagerSharedPref.getInstance().getImagePaths(app).stream()
                .map(p -> width(new File(p))).sorted().collect(Collectors.toList());
        assertEquals(2, kept.size());

        bulk.findViewById(R.id.btnUploadImages).performClick();
        waitUntil("the uploaded message", () -> dialogText().contains("2 images uploaded"));
        // A finished upload clears the grid.
        assertEquals(0, grid.getChildCount());
        List<Store.Advert> adverts = newAdverts();
        assertEquals(2, adverts.size());
        for (Store.Advert a : adverts) {
            // Each advert holds reg id 2, category id 21 for the chosen sub-category, status 0,
            // and the sub-category name as its title.
            assertEquals(List.of("2", "21", "0", "Chargers"), List.of(a.regId, a.categoryId, a.status, a.title));
        }
        // Each advert's first image, looked up among the store's uploads, must have the width of a
        // kept photo, so exactly the two kept photos went up.
        assertEquals(kept, adverts.stream().map(a -> width(store().findFile(Store.UPLOADS, a.images.get(0).image).toFile()))
                .sorted().collect(Collectors.toList()));
    }

    @Test
    public void noImagesMoreThanFiveOrNoSubCategoryAreRefused() throws Exception {
        photos(6);
        AddBulkImages bulk = Robolectric.buildActivity(AddBulkImages.class).setup().get();
        // With nothing picked, upload goes no further than the no-images dialog.
        bulk.findViewById(R.id.btnUploadImages).performClick();
        assertTrue(dialogText().contains(bulk.getString(R.string.bulk_no_images)));

        // six ticked: refused, and nothing is kept of them; one unticked: the five are taken
        ShadowActivity.IntentForResult request = openPicker(bulk);
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, request.intent).setup().get();
        tick(picker, 0, 1, 2, 3, 4, 5);
        // With six ticked the picker shows the five-photo toast, stays open, and saves no paths.
        assertEquals(bulk.getString(R.string.five_photo_selection), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertTrue(SessionManagerSharedPref.getInstance().getImagePaths(app).isEmpty());
        // Clicking cell 5 again unticks it, leaving five, so this submit finishes the picker.
        tick(picker, 5);
        returnTo(bulk, request, picker);
        GridView grid = bulk.findViewById(R.id.bulkImagesGridView);
        waitUntil("five images", () -> grid.getChildCount() == 5);

        // Only the category is chosen, so upload stops at the sub-category dialog and no advert is
        // created.
        PostAdvActivityTest.choose(bulk.findViewById(R.id.cetegorySpin1), "Accessories");
        bulk.findViewById(R.id.btnUploadImages).performClick();
        assertTrue(dialogText().contains(bulk.getString(R.string.bulk_select_sub_category)));
        assertEquals(0, newAdverts().size());
    }
}
