/*
 * Robolectric tests for the image details of a user's own advert. They cover the image list
 * screen, the upload screen where a title, a description and a PDF are set, the micro-key dialog,
 * and removing a PDF or a whole image. A file pick is simulated by feeding a result Uri back to
 * the upload screen. PickedFiles, registered under the "files.test" authority partway through a
 * test, answers the path query for such a Uri. Results are checked both on screen and in the
 * backend store's adverts and PDF folder.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

public class ImageDetailsTest extends OwnAdvertTest {

    /** The file picker's side: content://files.test/<name> is a PDF under the temp folder. */
    public static class PickedFiles extends ContentProvider {
        /**
         * The JVM temp folder. File.createTempFile puts the test PDF here, so a Uri naming that
         * file resolves to a real path.
         */
        static final File DIR = new File(System.getProperty("java.io.tmpdir"));

        @Override
        public boolean onCreate() {
            // Reports a successful load so Robolectric can use the provider.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{new File(DIR, uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PDF, whatever it names.
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only reads are used by the screens; writes do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static UserAdvMultipleImagesListWithDetails listOf(Intent intent, int rows) {
        // A null intent opens the screen with no extras. The wait ends only once the adapter holds
        // exactly the expected number of rows.
        UserAdvMultipleImagesListWithDetails screen = open(UserAdvMultipleImagesListWithDetails.class, intent);
        RecyclerView list = screen.findViewById(R.id.rvAdvImageDetails);
        waitUntil("the image rows", () -> list.getAdapter().getItemCount() == rows);
        return screen;
    }

    private static View row(UserAdvMultipleImagesListWithDetails screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.rvAdvImageDetails), position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pick(Activity screen, String uri) {
        // The click must start the picker activity; its intent is then answered with RESULT_OK and
        // the chosen Uri, as if the user had picked it.
        screen.findViewById(R.id.btnSelectPdfFile).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void imageDetailsAreEditedWithAPdfThenThePdfAndTheRowDeleted() throws Exception {
        signIn("2", "Ravi Kumar");
        editing("1", "11", "2");
        UserAdvDataUpdate edit = open(UserAdvDataUpdate.class, null);
        edit.findViewById(R.id.btnAdvImageDetails).performClick();
        UserAdvMultipleImagesListWithDetails screen = listOf(shadowOf(edit).getNextStartedActivity(), 3);
        assertEquals("Images (3)", text(screen, R.id.txtImagesCount));
        // The first image is shown with "---" as its title and the second with "Back side".
        assertEquals("---", text(row(screen, 0), R.id.userAdvOwnImageTitle));
        assertEquals("Back side", text(row(screen, 1), R.id.userAdvOwnImageTitle));

        row(screen, 0).findViewById(R.id.userAdvOwnImageEditContent).performClick();
        // started(screen) hands over the intent the edit click launched, so the upload screen
        // opens for row 0.
        UploadImageDetailsWithPdfFileOfUser upload = open(UploadImageDetailsWithPdfFileOfUser.class, started(screen));
        ((EditText) upload.findViewById(R.id.advUserOwnDetailTitle)).setText("Front side");
        ((EditText) upload.findViewById(R.id.advUserOwnDetailDescription)).setText("Screen on");
        // a file only on Google Drive can't be sent
        pick(upload, "content://com.google.android.apps.docs.storage.legacy/enc%3Dspec");
        // A Drive-only Uri is refused with a toast, and the button text is left unchanged.
        assertEquals("Select file from internal storage.", ShadowToast.getTextOfLatestToast());
        Button select = upload.findViewById(R.id.btnSelectPdfFile);
        assertFalse(select.getText().toString().contains("PDF is Selected"));
        // nor one whose provider gives no path for it
        pick(upload, "content://files.test/spec.pdf");
        // No provider is registered for "files.test" yet, so the Uri yields no path and nothing is
        // selected.
        assertFalse(select.getText().toString().contains("PDF is Selected"));
        // Registered only now, so the next pick resolves to the temp file.
        Robolectric.setupContentProvider(PickedFiles.class, "files.test");
        File pdf = File.createTempFile("spec", ".pdf");
        // Gives the picked file a PDF header and some content to upload.
        Files.write(pdf.toPath(), "%PDF-1.4 spec".getBytes());
        pick(upload, "content://files.test/" + pdf.getName());
        assertEquals("PDF is Selected", select.getText().toString());
        upload.findViewById(R.id.btnadvUserOwnDialogDetailSave).performClick();
        // Saving starts the list screen again, which must still hold 3 rows.
        screen = listOf(started(upload), 3);
        Store.AdvImage front = store().adverts.get("1").images.get(0);
        assertEquals("Front side", front.title);
        assertEquals("Screen on", front.desc);
        // pdfLink stores only a file name, resolved against the store's PDF folder.
        assertTrue(Files.exists(store().files.resolve(Store.PDF).resolve(front.pdfLink)));
        assertEquals(front.pdfLink, text(row(screen, 0), R.id.userAdvOwnImagePdfLink));

        row(screen, 0).findViewById(R.id.userAdvOwnImageRemovePdfLink).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The name is kept so the file's removal can be checked after the record is cleared.
        String pdfName = front.pdfLink;
        screen = listOf(started(screen), 3);
        // front is the store's own record, so the cleared link shows up here without a fresh
        // lookup.
        assertEquals("", front.pdfLink);
        assertFalse(Files.exists(store().files.resolve(Store.PDF).resolve(pdfName)));
        // With no PDF left, the row hides its remove-PDF control.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.userAdvOwnImageRemovePdfLink).getVisibility());

        row(screen, 0).findViewById(R.id.userAdvOwnImageDeleteContent).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        RecyclerView list = screen.findViewById(R.id.rvAdvImageDetails);
        waitUntil("the delete", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Images (2)", text(screen, R.id.txtImagesCount));
        assertEquals(2, store().adverts.get("1").images.size());
        // The deleted image must be the edited one, not just any one of the three.
        assertFalse(store().adverts.get("1").images.contains(front));
    }

    /** Adds the micro key "Box pack" through the dialog that the button opens. */
    private static void addBoxPack(Activity upload, int button) {
        // Assumes "Box pack" is row 2 of the dialog's list. The wait on the dialog text ensures
        // the keys have loaded before that row is ticked.
        upload.findViewById(button).performClick();
        waitUntil("the micro keys", () -> dialogText().contains("Box pack"));
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.microKeyDisplayRecycleView), 2)
                .findViewById(R.id.microKeyNameCheck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mkDataOkBTN).performClick();
    }

    @Test
    public void microKeysAddToTheTypedTextAndAFailedSaveKeepsTheScreen() {
        signIn("2", "Ravi Kumar");
        editing("1", "11", "2");
        // storage was refused once before: the screen asks again
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        UserAdvMultipleImagesListWithDetails screen = listOf(null, 3);
        row(screen, 1).findViewById(R.id.userAdvOwnImageEditContent).performClick();
        UploadImageDetailsWithPdfFileOfUser upload = open(UploadImageDetailsWithPdfFileOfUser.class, started(screen));
        assertNotNull(shadowOf(upload).getLastRequestedPermission());

        addBoxPack(upload, R.id.addMicroKeytwoForUpdateImageDetailsTitle);
        // Each added key goes after the current text and ends with a newline, so "Back side"
        // becomes "Back side\nBox pack\n".
        assertEquals("Back side\nBox pack\n", text(upload, R.id.advUserOwnDetailTitle));
        ((EditText) upload.findViewById(R.id.advUserOwnDetailDescription)).setText("Screen off");
        addBoxPack(upload, R.id.addMicroKeytwoForUpdateImageDetails);
        assertEquals("Screen off\nBox pack\n", text(upload, R.id.advUserOwnDetailDescription));

        // The store is locked while it is changed, in case the server thread is reading it at the
        // same moment.
        synchronized (store()) {
            store().adverts.get("1").images.remove(1); // deleted meanwhile from elsewhere
        }
        upload.findViewById(R.id.btnadvUserOwnDialogDetailSave).performClick();
        // Saving an image that no longer exists is refused with "Image not found", and the screen
        // stays open.
        waitUntil("the refusal", () -> dialogText().contains("Image not found"));
        assertFalse(upload.isFinishing());

        // With the server down the save fails with an "Error" dialog, and the progress dialog must
        // not be left showing.
        server.stop();
        upload.findViewById(R.id.btnadvUserOwnDialogDetailSave).performClick();
        waitUntil("the failure", () -> dialogText().contains("Error"));
        assertFalse(upload.progressdialog.isShowing());
    }

    @Test
    public void anAdvertWithoutImagesShowsTheEmptyText() {
        signIn("1", "Admin");
        // Advert "3" has no images, so the list shows the empty text and a count of 0.
        editing("3", "12", "1");
        UserAdvMultipleImagesListWithDetails screen = open(UserAdvMultipleImagesListWithDetails.class, null);
        waitUntil("the empty text", () -> screen.findViewById(R.id.txtImagesEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Images (0)", text(screen, R.id.txtImagesCount));
    }
}
