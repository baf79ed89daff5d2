/*
 * Tests the profile form against the backend store as reg id 3. One path opens the form from
 * Home's drawer, rejects an empty name, saves a new name and city, and checks the drawer header
 * after Home restarts. The other has the server refuse an email and checks that neither the store
 * nor the saved session changed. loaded waits for the form's asynchronous data before either test
 * edits it.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ProfileUpdateTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        SessionManagerSharedPref.getInstance().setRegId(app, "3");
        SessionManagerSharedPref.getInstance().setRegName(app, "Sneha Patel");
    }

    private static String field(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** ProfileUpdate once its profile and city list have loaded. */
    private static ProfileUpdate loaded(ProfileUpdate profile) {
        // The city field reads "Pune" only after both the profile and the city list have arrived.
        waitUntil("profile and cities", () -> field(profile, R.id.citySpin).equals("Pune"));
        return profile;
    }

    @Test
    public void theDrawerProfileSavesAndHomeShowsTheNewName() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        waitForHomeStartUp(home);
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.profileUpdate, 0);
        ProfileUpdate profile = loaded(Robolectric.buildActivity(ProfileUpdate.class, shadowOf(home).getNextStartedActivity()).setup().get());
        assertEquals("Sneha Patel", field(profile, R.id.updateName));
        assertEquals("9123456780", field(profile, R.id.updateContactNo));

        ((EditText) profile.findViewById(R.id.updateName)).setText("");
        // An empty name is refused on the form with a dialog.
        profile.findViewById(R.id.profileUpdate).performClick();
        assertTrue(dialogText().contains("Please Enter User Name"));

        ((EditText) profile.findViewById(R.id.updateName)).setText("Sneha Shah");
        ((TextView) profile.findViewById(R.id.citySpin)).setText("Delhi");
        profile.findViewById(R.id.profileUpdate).performClick();
        // Saving finishes asynchronously.
        waitUntil("saved", () -> profile.isFinishing());
        // From the drawer, saving returns to Home rather than opening enquiry page 3.
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals("Sneha Shah", store().users.get("3").name);
        // Typing "Delhi" stores city id "3", looked up from the loaded city list.
        assertEquals("3", store().users.get("3").cityId);

        // Taking Home through pause, stop and restart is what makes its drawer header show the
        // saved name.
        controller.pause().stop().restart();
        TextView welcome = nav.getHeaderView(0).findViewById(R.id.navHeaderTextView);
        assertEquals("Welcome Sneha Shah", welcome.getText().toString());
    }

    @Test
    public void aRefusedChangeKeepsTheFormOpen() {
        ProfileUpdate profile = loaded(Robolectric.buildActivity(ProfileUpdate.class).setup().get());
        ((EditText) profile.findViewById(R.id.updateEmail)).setText("ravi@example.com");
        // This email already belongs to another account in the store, so the server refuses it.
        profile.findViewById(R.id.profileUpdate).performClick();
        waitUntil("refusal", () -> dialogText().contains("This email address is used by another account"));
        assertFalse(profile.isFinishing());
        // Neither the stored email nor the session's saved name changed.
        assertEquals("sneha@example.com", store().users.get("3").email);
        assertEquals("Sneha Patel", SessionManagerSharedPref.getInstance().getRegName(app));
    }
}
