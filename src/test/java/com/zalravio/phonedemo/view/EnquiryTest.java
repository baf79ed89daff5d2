/*
 * Walks the three-step enquiry for an advert while signed in as user "3". Step one takes quantity,
 * unit and details. Step two takes the usage. Step three is prefilled from the profile and can
 * send the user to edit that profile first. The test checks every field the backend stored for the
 * enquiry. A guest is sent to the login screen instead, and the last test feeds step three with
 * the preference values the first two steps store, to check its mobile and email validation.
 */
package com.zalravio.phonedemo.view;

import static com.zalravio.phonedemo.view.AdvertiseDetailsTest.openDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class EnquiryTest extends BackendTest {

    /**
     * The context for the preference writes below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SessionManagerSharedPref pref = SessionManagerSharedPref.getInstance();

    @Before
    public void signIn() {
        // Each test starts signed in. `aGuestGetsTheLoginDialogInstead` then overwrites the reg id
        // with "0".
        pref.setRegId(app, "3");
        pref.setRegName(app, "Sneha Patel");
        pref.setCategoryId(app, "11");
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String field(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void enquiryFromTheDetailsCarriesTheFormAndTheEditedProfile() {
        // Opened as from the cart, which passes no owner reg id.
        AdvertiseDetails details = openDetails("1", "11", null);
        // A zero quantity is refused with a toast before step two starts.
        type(details, R.id.InquiryQuantityAdvertiseDetails, "0");
        details.findViewById(R.id.btnInqSendPart1).performClick();
        assertEquals("Quantity zero is not allowed", ShadowToast.getTextOfLatestToast());
        type(details, R.id.InquiryQuantityAdvertiseDetails, "5");
        ((TextView) details.findViewById(R.id.InquirySelectUnitsAdvertiseDetails)).setText("Dozen");
        type(details, R.id.InquiryFullDetailsAdvertiseDetails, "Need a GST bill");
        details.findViewById(R.id.btnInqSendPart1).performClick();

        EnquiaryPart2SendAcitivity part2 = Robolectric.buildActivity(EnquiaryPart2SendAcitivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        part2.findViewById(R.id.radioSelfUseInqPart2).performClick();
        part2.findViewById(R.id.btnInqSendPart2).performClick();
        EnquiaryPartThreeActivity part3 = Robolectric.buildActivity(EnquiaryPartThreeActivity.class, shadowOf(part2).getNextStartedActivity()).setup().get();
        // Step three loads the profile from the backend, so the test waits until the mobile number
        // appears.
        waitUntil("profile", () -> field(part3, R.id.InquiryMobileNumberAdvertiseDetails).equals("9123456780"));

        part3.findViewById(R.id.txtViewEditUpdateProfileDetailsActivity).performClick();
        ProfileUpdateForInquiryPage3 profile = Robolectric.buildActivity(ProfileUpdateForInquiryPage3.class, shadowOf(part3).getNextStartedActivity()).setup().get();
        // The profile form is ready only once the city spinner shows the stored city.
        waitUntil("cities", () -> field(profile, R.id.citySpin).equals("Pune"));
        type(profile, R.id.updateCompneyName, "Sneha Traders Pvt");
        profile.findViewById(R.id.profileUpdate).performClick();
        // Saving updates the stored company and finishes the profile screen. The step-three screen
        // it starts shows the edited value.
        waitUntil("saved", () -> profile.isFinishing());
        assertEquals("Sneha Traders Pvt", store().users.get("3").company);

        EnquiaryPartThreeActivity back = Robolectric.buildActivity(EnquiaryPartThreeActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        waitUntil("edited profile", () -> field(back, R.id.InquiryCompanyNameAdvertiseDetails).equals("Sneha Traders Pvt"));
        back.findViewById(R.id.btnInqSendEmailPart3).performClick();
        waitUntil("sent", () -> dialogText().contains("Your enquiry has been sent to Ravi Kumar"));
        Map<String, String> sent = store().enquiries.get(0).fields;
        // The enquiry records the advert "1", its owner "2", and the values typed or chosen across
        // all three steps.
        assertEquals("1", sent.get("id"));
        assertEquals("2", sent.get("reg_id"));
        assertEquals("5", sent.get("quantity"));
        assertEquals("Dozen", sent.get("units"));
        assertEquals("Need a GST bill", sent.get("details"));
        assertEquals("Self Use", sent.get("usageORapplication"));
        assertEquals("Sneha Traders Pvt", sent.get("company_Name"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okInqDialog).performClick();
        // Confirming the sent dialog starts Home.
        assertEquals(Home.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestGetsTheLoginDialogInstead() {
        // Reg id "0" is the signed-out state.
        pref.setRegId(app, "0");
        AdvertiseDetails details = openDetails("1", "11", "2");
        type(details, R.id.InquiryQuantityAdvertiseDetails, "5");
        details.findViewById(R.id.btnInqSendPart1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin).performClick();
        assertEquals(PostAdvThrougReg.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The guest path stores no advert id for the enquiry.
        assertNull(pref.getIdForInq(app));
    }

    @Test
    public void aMissingMobileOrABadEmailIsRefused() {
        // What steps 1 and 2 store.
        pref.setIdForInq(app, "1");
        pref.setRegIdForInq(app, "2");
        pref.setInqPart1DetailsQty(app, "5");
        EnquiaryPartThreeActivity part3 = Robolectric.buildActivity(EnquiaryPartThreeActivity.class).setup().get();
        waitUntil("profile", () -> field(part3, R.id.InquiryMobileNumberAdvertiseDetails).equals("9123456780"));

        type(part3, R.id.InquiryMobileNumberAdvertiseDetails, "");
        part3.findViewById(R.id.btnInqSendEmailPart3).performClick();
        // An empty mobile number is refused in a dialog without waiting for the server.
        assertTrue(dialogText().contains("Mobile Number Should Not Be Empty."));

        type(part3, R.id.InquiryMobileNumberAdvertiseDetails, "9123456780");
        type(part3, R.id.InquiryEmailAdvertiseDetails, "sneha@example");
        // The email field shows its error as soon as the text is set. Sending is then refused too,
        // and no enquiry is stored.
        assertEquals("Enter a valid email address", ((TextInputLayout) part3.findViewById(R.id.txtInputLayoutInquiaryEmail)).getError().toString());
        part3.findViewById(R.id.btnInqSendEmailPart3).performClick();
        waitUntil("refusal", () -> dialogText().contains("Please enter a valid email address"));
        assertTrue(store().enquiries.isEmpty());
    }
}
