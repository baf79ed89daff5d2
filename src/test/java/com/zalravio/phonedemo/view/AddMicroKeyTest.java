/*
 * Exercises user 2's micro key screen against the test backend, whose store starts with Brand new,
 * 1 year warranty and Box pack at sequences 1 to 3. Helpers reach row widgets through the list's
 * layout manager, type sequences as a user would, and follow the restart the screen makes after
 * each accepted change, so every later step uses the fresh activity. Results are checked on screen
 * and in the store's name=sequence list, which the assertions expect in sequence order.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.Store;


// a tall screen, so that every row of the list is laid out
@Config(qualifiers = "h2000dp")
public class AddMicroKeyTest extends BackendTest {

    @Before
    public void signIn() {
        // The screen lists the keys of reg id 2, the owner of the seeded keys and the user
        // stored() reads.
        SessionManagerSharedPref.getInstance().setRegId(RuntimeEnvironment.getApplication(), "2");
    }

    /** The key names the screen lists, top to bottom, once it shows count rows. */
    private static List<String> rows(AddMicroKey screen, int count) {
        RecyclerView list = screen.findViewById(R.id.microKeyRecyclerView);
        // Both the adapter count and the laid-out children must equal count, so every row's view
        // exists before its name is read.
        waitUntil(count + " keys", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) names.add(field(screen, i, R.id.micoKeyNameDisplay).getText().toString());
        return names;
    }

    private static EditText field(AddMicroKey screen, int row, int id) {
        RecyclerView list = screen.findViewById(R.id.microKeyRecyclerView);
        // findViewByPosition gives null for a row that is not laid out, so asking for an
        // off-screen row throws.
        return list.getLayoutManager().findViewByPosition(row).findViewById(id);
    }

    private static void click(AddMicroKey screen, int row, int id) {
        RecyclerView list = screen.findViewById(R.id.microKeyRecyclerView);
        list.getLayoutManager().findViewByPosition(row).findViewById(id).performClick();
    }

    private static void touch(EditText field) {
        // Only a down event at 0,0 is sent and no up follows, so the field sees a touch, not a
        // click.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Types a sequence the way a user does: touching the field, entering the number digit by digit, then the keyboard's action key. */
    private static void typeSequence(AddMicroKey screen, int row, String sequence) {
        EditText field = field(screen, row, R.id.micoKeySequenceDisplay);
        touch(field);
        // Clearing first leaves only the new digits; appending one at a time means anything
        // watching the text sees 10 arrive as 1 then 10 before DONE submits it.
        field.setText("");
        for (char digit : sequence.toCharArray()) field.append(String.valueOf(digit));
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The adapter finishes the screen after a change and starts a fresh one. */
    private static AddMicroKey restarted(AddMicroKey screen) {
        // The old screen must finish first; the intent it started then builds the next instance.
        waitUntil("the screen to restart", screen::isFinishing);
        return Robolectric.buildActivity(AddMicroKey.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private List<String> stored() {
        // Each key becomes name=sequence, e.g. Box pack=3, so one list check covers names and
        // order.
        return store().microKeysOf("2").stream().map(m -> m.name + "=" + m.sequence).collect(Collectors.toList());
    }

    @Test
    public void addRenameDeleteAndSwapKeys() {
        AddMicroKey screen = Robolectric.buildActivity(AddMicroKey.class).setup().get();
        assertEquals(List.of("Brand new", "1 year warranty", "Box pack"), rows(screen, 3));

        ((EditText) screen.findViewById(R.id.edtMicroKey)).setText("Free charger");
        // A new key is appended with the next sequence, 4 here.
        screen.findViewById(R.id.btnAddMicroKey).performClick();
        assertEquals("Free charger", rows(screen, 4).get(3));
        assertEquals(List.of("Brand new=1", "1 year warranty=2", "Box pack=3", "Free charger=4"), stored());

        // The update icon makes the name editable, and the save icon sends the new name, which
        // restarts the screen.
        click(screen, 1, R.id.micoKeyUpdateImg);
        field(screen, 1, R.id.micoKeyNameDisplay).setText("2 year warranty");
        click(screen, 1, R.id.micoKeySaveImg);
        screen = restarted(screen);
        assertEquals("2 year warranty", rows(screen, 4).get(1));

        // Deleting needs the confirmation dialog's positive button; afterwards the three remaining
        // keys are listed.
        click(screen, 0, R.id.micoKeydeleteImg);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen = restarted(screen);
        assertEquals(List.of("2 year warranty", "Box pack", "Free charger"), rows(screen, 3));

        // Setting the top key, 2 year warranty at 1, to 3 swaps it with Free charger, which held
        // 3, while Box pack keeps 2.
        typeSequence(screen, 0, "3");
        screen = restarted(screen);
        assertEquals(List.of("Free charger", "Box pack", "2 year warranty"), rows(screen, 3));
        assertEquals(List.of("Free charger=1", "Box pack=2", "2 year warranty=3"), stored());
    }

    @Test
    public void emptyDuplicateAndOutOfRangeChangesAreRefused() {
        AddMicroKey screen = Robolectric.buildActivity(AddMicroKey.class).setup().get();
        rows(screen, 3);
        List<String> before = stored();

        EditText newKey = screen.findViewById(R.id.edtMicroKey);
        // A blank name sets an error on the field, and the empty-name check runs before any
        // request.
        newKey.setText("  ");
        screen.findViewById(R.id.btnAddMicroKey).performClick();
        assertNotNull(newKey.getError());

        // A differently cased existing name is still refused as a duplicate.
        newKey.setText("box pack");
        screen.findViewById(R.id.btnAddMicroKey).performClick();
        waitUntil("the duplicate alert", () -> dialogText().contains("This micro key already exists"));

        // sequence 7 is past the last key (3): no request, and OK puts the old number back
        typeSequence(screen, 0, "7");
        // The alert is posted through the main looper, so it is idled before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains("greater than maximum sequence value"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", field(screen, 0, R.id.micoKeySequenceDisplay).getText().toString());
        // None of the three refused attempts changed the store.
        assertEquals(before, stored());
    }

    /** The list once its ten keys are given and the first rows laid out. */
    private static RecyclerView tenKeys(AddMicroKey screen) {
        RecyclerView list = screen.findViewById(R.id.microKeyRecyclerView);
        // Only some rows need be laid out, since on the short screen the lower ones appear only
        // when scrolled to.
        waitUntil("10 keys", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        return list;
    }

    // a short screen: the rows of the last keys are laid out only when scrolled to
    @Test
    @Config(qualifiers = "h600dp")
    public void aTwoDigitSequenceOfAnUnshownKeyIsSwappedWholeAndScrollingSendsNothing() {
        // Keys 4 to 10 are added straight to the store for user 2, so the screen lists ten keys.
        for (int i = 4; i <= 10; i++) {
            Store.MicroKey key = new Store.MicroKey();
            key.id = "k" + i;
            key.regId = "2";
            key.name = "Key " + i;
            key.sequence = i;
            store().microKeys.put(key.id, key);
        }
        AddMicroKey screen = Robolectric.buildActivity(AddMicroKey.class).setup().get();
        assertTrue(tenKeys(screen).getChildCount() < 10);
        // Row 1, 1 year warranty at 2, is set to 10 and swaps with Key 10, so the two-digit number
        // is taken whole and not as 1.
        typeSequence(screen, 1, "10");
        screen = restarted(screen);
        assertEquals(List.of("Brand new=1", "Key 10=2", "Box pack=3"), stored().subList(0, 3));
        assertEquals("1 year warranty=10", stored().get(9));

        // the first sequence touched but left as it is, then the list scrolled down and back
        RecyclerView list = tenKeys(screen);
        // Row 0 is touched but left at 1; scrolling to the end and back recycles its row, and no
        // change for it may be sent.
        touch(field(screen, 0, R.id.micoKeySequenceDisplay));
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        // Key 10, now at 2, moves to 1 and swaps with Brand new; the unchanged 1 year warranty at
        // 10 shows no other swap happened.
        typeSequence(screen, 1, "1");
        restarted(screen);
        assertEquals(List.of("Key 10=1", "Brand new=2", "Box pack=3"), stored().subList(0, 3));
        assertEquals("1 year warranty=10", stored().get(9));
    }
}
