/*
 * Drives the advert post form against the test backend as reg id 2 and then checks the advert the
 * backend store holds. Each step has a helper: choose waits for a drop-down's items and taps one,
 * pickKeys ticks boxes in the micro key dialog, and answer and saveAudio hand a reply to the
 * screen's latest started-for-result request. The documents provider registered before each test
 * lets the form resolve the picked PDF's URI. newAdverts counts only adverts whose id is above 7,
 * so it sees just what a test posted.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.Store;

public class PostAdvActivityTest extends BackendTest {

    /**
     * Authority of the external storage documents provider; signIn registers HostProvider under it
     * and pickedPdf builds the PDF's document URI on it, so the two must match.
     */
    private static final String STORAGE = "com.android.externalstorage.documents";

    /**
     * A fresh folder for each test; it holds the JPEG returned as the picked image and is removed
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A provider of the host (device storage, the media store), as far as the app asks it: a type, or rows. */
    public static class HostProvider extends ContentProvider {
        /**
         * MIME type reported for every URI, whatever its path.
         */
        private final String type;
        /**
         * Cursor returned by every query; signIn passes null, so queries on the storage authority
         * get no rows.
         */
        private final Cursor rows;

        public HostProvider(String type, Cursor rows) {
            this.type = type;
            this.rows = rows;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return type; }
        /**
         * Projection, selection, arguments and sort order are all ignored.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        /**
         * Writes do nothing: insert gives no URI, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs before each test: it signs in as reg id 2 and grants read storage, then registers the
     * PDF provider and adds it to the package manager as a provider of the documents interface.
     */
    @Before
    public void signIn() {
        SessionManagerSharedPref.getInstance().setRegId(RuntimeEnvironment.getApplication(), "2");
        SessionManagerSharedPref.getInstance().setRegName(RuntimeEnvironment.getApplication(), "Ravi Kumar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every URI under the storage authority reports the type application/pdf.
        ShadowContentResolver.registerProviderInternal(STORAGE, new HostProvider("application/pdf", null));
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = STORAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
    }

    /** Opens the drop-down and taps the item. */
    static void choose(AutoCompleteTextView spinner, String item) {
        // The items arrive asynchronously, so this waits until the adapter exists and holds the
        // item; until then position returns -1, which setListSelection cannot use.
        waitUntil(item, () -> spinner.getAdapter() != null && position(spinner, item) >= 0);
        spinner.showDropDown();
        // Idling lets the popup build its list before an entry is selected; performCompletion then
        // applies that entry as a tap would.
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setListSelection(position(spinner, item));
        spinner.performCompletion();
    }

    /**
     * Compares item with each adapter entry using equals and returns the first match, or -1 if
     * nothing matches, as happens before the list has loaded.
     */
    private static int position(AutoCompleteTextView spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    /** Opens a micro key dialog, ticks the keys and presses OK. */
    private static void pickKeys(PostAdvActivity post, int button, String... keys) {
        post.findViewById(button).performClick();
        // Waits for a showing dialog whose list has bound exactly three rows, the size these tests
        // expect; this also makes sure the checkboxes exist before they are clicked.
        waitUntil("the micro key dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView list = d == null || !d.isShowing() ? null : d.findViewById(R.id.microKeyDisplayRecycleView);
            return list != null && list.getChildCount() == 3;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.microKeyDisplayRecycleView);
        // For each wanted key, every row is scanned and the box whose label matches is clicked. A
        // key with no matching label is ignored, and a key given twice would untick its box again.
        for (String key : keys) {
            for (int i = 0; i < list.getChildCount(); i++) {
                CheckBox box = list.getChildAt(i).findViewById(R.id.microKeyNameCheck);
                if (box.getText().toString().equals(key)) box.performClick();
            }
        }
        // Only OK hands the ticked keys back to the form.
        dialog.findViewById(R.id.mkDataOkBTN).performClick();
    }

    /** A PDF in the device's Download folder, as the document picker returns it. */
    private static Intent pickedPdf() throws Exception {
        // The document id built below names the same path under primary storage, and the bytes
        // written here are read back from the store after posting.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/spec sheet.pdf");
        // The Download folder may not exist yet, so it is created first.
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 charger spec".getBytes());
        // The reply carries only the document URI, with no type or flags.
        return new Intent().setData(DocumentsContract.buildDocumentUri(STORAGE, "primary:Download/spec sheet.pdf"));
    }

    /** Opens the audio form (from the add button or a row's edit icon), gives it a title and saves it. */
    private static void saveAudio(PostAdvActivity post, View button, String title) {
        button.performClick();
        // The click started the audio form for a result, so its intent is taken from the result
        // requests; for an edit it carries that row.
        ShadowActivity.IntentForResult request = shadowOf(post).getNextStartedActivityForResult();
        AddAudioActivity audio = Robolectric.buildActivity(AddAudioActivity.class, request.intent).setup().get();
        ((EditText) audio.findViewById(R.id.edtAudioTitle)).setText(title);
        ((EditText) audio.findViewById(R.id.edtAudioCode)).setText("<iframe src=\"" + title + "\"></iframe>");
        ((EditText) audio.findViewById(R.id.edtAudioLanguage)).setText("Hindi");
        // Saving sets the result code and the result intent, which are read back on the next line.
        audio.findViewById(R.id.btnSaveAudio).performClick();
        // Hands the audio form's result to the post form, as the system would when the audio form
        // finishes.
        shadowOf(post).receiveResult(request.intent, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
    }

    /**
     * The price screen is started without asking for a result, so this helper builds it from the
     * plain started intent and passes nothing back.
     */
    private static SetProductPriceActivity priceScreen(PostAdvActivity post) {
        post.findViewById(R.id.setProductPrice).performClick();
        return Robolectric.buildActivity(SetProductPriceActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
    }

    private static void answer(PostAdvActivity post, Intent result) {
        // Answers the latest for-result request with RESULT_OK and the given data, as the image or
        // document picker would.
        ShadowActivity.IntentForResult request = shadowOf(post).getNextStartedActivityForResult();
        shadowOf(post).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private List<Store.Advert> newAdverts() {
        // Adverts with an id above 7 were made during the test; Integer.parseInt throws if an id
        // is not numeric.
        return store().adverts.values().stream().filter(a -> Integer.parseInt(a.id) > 7).collect(Collectors.toList());
    }

    private static void waitForPosted(PostAdvActivity post) {
        // Posting completes asynchronously, so tests wait for the adv_posted text in a dialog
        // before they read the store.
        String posted = post.getString(R.string.adv_posted);
        waitUntil("the posted message", () -> dialogText().contains(posted));
    }

    @Test
    public void postAnAdvertWithImagePdfAudioAndPrice() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View postButton = home.findViewById(R.id.btnPostProduct);
        // The post button only becomes visible after Home has loaded, so the test waits before
        // clicking it.
        waitUntil("the post button", () -> postButton.getVisibility() == View.VISIBLE);
        postButton.performClick();
        PostAdvActivity post = Robolectric.buildActivity(PostAdvActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        choose(post.findViewById(R.id.cetegorySpin1), "Accessories");
        choose(post.findViewById(R.id.subcetegorySpin1), "Chargers");
        pickKeys(post, R.id.addMicroKeyOne, "Brand new", "Box pack");
        pickKeys(post, R.id.addMicroKeytwo, "1 year warranty");

        // The image button opens a chooser list; the second entry is picked, and the next answer
        // replies with a file URI.
        post.findViewById(R.id.cemeraImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File jpg = folder.newFile("charger.jpg");
        // A 40×30 RGB JPEG; its width of 40 is checked again after the upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        answer(post, new Intent().setData(Uri.fromFile(jpg)));

        post.findViewById(R.id.advpdf).performClick();
        answer(post, pickedPdf());
        // The label must show the file name with its space, "spec sheet.pdf".
        assertEquals("spec_sheet.pdf".replace('_', ' '), ((TextView) post.findViewById(R.id.advpdfshow)).getText().toString());

        saveAudio(post, post.findViewById(R.id.addaudioBtn), "Features");
        saveAudio(post, post.findViewById(R.id.addaudioBtn), "Warranty");
        // editing the first entry replaces it
        RecyclerView audioList = post.findViewById(R.id.rv_audio_list);
        // The edit icon of the first row reopens the audio form; saving replaces that entry, so
        // the count stays 2 and the new title keeps first place.
        saveAudio(post, audioList.getChildAt(0).findViewById(R.id.iv_edit), "Features and price");
        assertEquals(2, audioList.getAdapter().getItemCount());

        // MRP 500 with discount 10 gives a final price of 500 − 10% = 450.0, which is asserted on
        // the stored advert.
        SetProductPriceActivity price = priceScreen(post);
        ((EditText) price.findViewById(R.id.edtMRPPrice)).setText("500");
        ((EditText) price.findViewById(R.id.edtDiscount)).setText("10");
        choose(price.findViewById(R.id.spMRPUnit), "Piece");
        ((EditText) price.findViewById(R.id.edtPriceFrom)).setText("400");
        ((EditText) price.findViewById(R.id.edtPriceTo)).setText("420");
        price.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes the price screen.
        assertTrue(price.isFinishing());

        post.findViewById(R.id.adv_next).performClick();
        waitForPosted(post);

        assertEquals(1, newAdverts().size());
        Store.Advert advert = newAdverts().get(0);
        // Expected values are reg id 2 from signIn, category 21 as stored for the chosen
        // sub-category, and status "0".
        assertEquals(List.of("2", "21", "0"), List.of(advert.regId, advert.categoryId, advert.status));
        // Keys ticked in the first dialog, in tick order and joined by newlines, become the title;
        // the second dialog's keys become the description.
        assertEquals("Brand new\nBox pack", advert.title);
        assertEquals("1 year warranty", advert.description);
        // "both" and "none" are the display fields sent when the test makes no display choice.
        assertEquals(List.of("500", "10", "450.0", "Piece", "400", "420", "both", "none"), List.of(advert.price, advert.discount,
                advert.finalPrice, advert.advUnit, advert.dealerPriceFrom, advert.dealerPriceTo, advert.displayTo, advert.dealerPriceDisplayTo));
        assertEquals(1, advert.images.size());
        // Reading the uploaded file back and checking its width of 40 shows the image itself was
        // stored, not just a name.
        assertEquals(40, ImageIO.read(store().findFile(Store.UPLOADS, advert.images.get(0).image).toFile()).getWidth());
        assertEquals("%PDF-1.4 charger spec", new String(Files.readAllBytes(store().findFile(Store.PDF, advert.pdf))));
        // The edited entry keeps first place and the second entry is unchanged.
        assertEquals(List.of("Features and price", "Warranty"), advert.audio.stream().map(a -> a.title).collect(Collectors.toList()));
        assertEquals("<iframe src=\"Warranty\"></iframe>", advert.audio.get(1).embadCode);
        assertEquals("Hindi", advert.audio.get(1).language);
    }

    @Test
    public void formRefusesMissingCategoryTitleOrEmbedCodeAndDropsARemovedPdf() throws Exception {
        // Opens the form directly, with no category or title chosen.
        PostAdvActivity post = Robolectric.buildActivity(PostAdvActivity.class).setup().get();
        waitUntil("the categories", () -> ((AutoCompleteTextView) post.findViewById(R.id.cetegorySpin1)).getAdapter() != null);
        View next = post.findViewById(R.id.adv_next);

        // Each Next is refused at the first gap: first the category, then the sub-category, then
        // the empty title, shown on its input layout.
        next.performClick();
        assertTrue(dialogText().contains("CategoryName Should Not Be Empty."));
        choose(post.findViewById(R.id.cetegorySpin1), "Accessories");
        next.performClick();
        assertTrue(dialogText().contains("Please select sub category"));
        choose(post.findViewById(R.id.subcetegorySpin1), "Chargers");
        next.performClick();
        assertNotNull(((TextInputLayout) post.findViewById(R.id.input_layout_adv_title)).getError());

        post.findViewById(R.id.addaudioBtn).performClick();
        AddAudioActivity audio = Robolectric.buildActivity(AddAudioActivity.class,
                shadowOf(post).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) audio.findViewById(R.id.edtAudioTitle)).setText("Features");
        // A title with no embed code is refused on the code field and the audio form stays open,
        // so no audio reaches the post form; the posted advert therefore has none.
        audio.findViewById(R.id.btnSaveAudio).performClick();
        assertNotNull(((EditText) audio.findViewById(R.id.edtAudioCode)).getError());
        assertFalse(audio.isFinishing());

        ((EditText) post.findViewById(R.id.advTitleED)).setText("USB cable");
        post.findViewById(R.id.advpdf).performClick();
        answer(post, pickedPdf());
        // Removing the picked PDF before Next leaves the advert's pdf field empty.
        post.findViewById(R.id.userAdvOwnImageRemovePdfLink).performClick();
        next.performClick();
        waitForPosted(post);
        assertEquals(1, newAdverts().size());
        assertEquals("USB cable", newAdverts().get(0).title);
        assertEquals("", newAdverts().get(0).pdf);
        assertEquals(0, newAdverts().get(0).audio.size());
    }

    @Test
    public void aRefusedPostShowsItsErrorAndTheRetryKeepsThePrice() {
        // Amit Shah's account is blocked
        SessionManagerSharedPref.getInstance().setRegId(RuntimeEnvironment.getApplication(), "4");
        // Reg id 4 is blocked in the store, so the server refuses the post.
        PostAdvActivity post = Robolectric.buildActivity(PostAdvActivity.class).setup().get();
        choose(post.findViewById(R.id.cetegorySpin1), "Accessories");
        choose(post.findViewById(R.id.subcetegorySpin1), "Chargers");
        ((EditText) post.findViewById(R.id.advTitleED)).setText("USB cable");
        // MRP 300 with no discount; the retry must still carry it.
        SetProductPriceActivity price = priceScreen(post);
        ((EditText) price.findViewById(R.id.edtMRPPrice)).setText("300");
        price.findViewById(R.id.btnSubmit).performClick();

        post.findViewById(R.id.adv_next).performClick();
        waitUntil("the refusal", () -> dialogText().contains("Your account is blocked"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the refusal, no advert was stored.
        assertEquals(0, newAdverts().size());

        // once the account is unblocked, Next again posts the advert with its price
        store().user("4").status = 0;
        post.findViewById(R.id.adv_next).performClick();
        waitForPosted(post);
        assertEquals("300", newAdverts().get(0).price);
    }

    @Test
    public void priceScreenWorksWithACommaLocaleAndAnMrpThatIsNoNumberYet() {
        Locale locale = Locale.getDefault();
        // Under Germany's locale a decimal comma is usual, yet the expected text is "450.0", so
        // the final price must not be formatted by the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            SetProductPriceActivity price = Robolectric.buildActivity(SetProductPriceActivity.class).setup().get();
            EditText mrp = price.findViewById(R.id.edtMRPPrice);
            EditText discount = price.findViewById(R.id.edtDiscount);
            TextView finalPrice = price.findViewById(R.id.edtFinalPrice);
            mrp.setText("500");
            discount.setText("10");
            assertEquals("450.0", finalPrice.getText().toString());
            // Changing the MRP alone recalculates with the current discount: 200 − 10% = 180.0.
            mrp.setText("200");
            assertEquals("180.0", finalPrice.getText().toString());

            // a new MRP begun with its decimal point, and the discount cleared meanwhile
            mrp.setText(".");
            discount.setText("");
            mrp.setText(".5");
            assertEquals(".5", finalPrice.getText().toString());
        } finally {
            // Restoring the locale in finally keeps other tests from running under Germany's
            // locale.
            Locale.setDefault(locale);
        }
    }
}
