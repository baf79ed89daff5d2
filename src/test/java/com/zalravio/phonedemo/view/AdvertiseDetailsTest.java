/*
 * Checks the advert details screen and the screens it opens against the backend's seeded adverts:
 * the title, page count and prices, which prices each viewer sees, the PDF and image attachments,
 * the full image and big slide views, and the audio list and player. Small static helpers read
 * text and visibility by view id, and openDetails builds the screen from the extras the list
 * passes, then waits for the page pager to get a child, the sign that the reply has been shown.
 * The viewer is set by reg id: 0 as a guest and 3 as a signed-in user.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class AdvertiseDetailsTest extends BackendTest {

    private final SessionManagerSharedPref pref = SessionManagerSharedPref.getInstance();

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** AdvertiseDetails as AdvertiseAdapter opens it, after its pages have loaded. */
    static AdvertiseDetails openDetails(String id, String categoryId, String regId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertiseDetails.class)
                .putExtra("id", id).putExtra("category_id", categoryId).putExtra("reg_id", regId);
        AdvertiseDetails details = Robolectric.buildActivity(AdvertiseDetails.class, intent).setup().get();
        ViewPager pages = details.findViewById(R.id.advDetailsPagePager);
        // A child in the page pager means the details reply has arrived and been bound.
        waitUntil("details", () -> pages.getChildCount() > 0);
        return details;
    }

    @Test
    public void advertFromTheListShowsItsPagesPriceAudioAndPdf() {
        // Guest viewing category 11, whose list holds two adverts.
        pref.setRegId(RuntimeEnvironment.getApplication(), "0");
        pref.setCategoryId(RuntimeEnvironment.getApplication(), "11");
        AdvertiseList list = Robolectric.buildActivity(AdvertiseList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.advtListView);
        waitUntil("adverts", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // Clicking the first row's image starts the details screen; the test builds it from that
        // intent, not from openDetails.
        rows.getChildAt(0).findViewById(R.id.advImage).performClick();
        AdvertiseDetails details = Robolectric.buildActivity(AdvertiseDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewPager pages = details.findViewById(R.id.advDetailsPagePager);
        waitUntil("details", () -> pages.getChildCount() > 0);
        assertEquals("Samsung Galaxy A14 128GB", text(details, R.id.tvAdvertiseDetailsTitle));
        // Three pages, with the listed and final prices both shown.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Rs. 14999", text(details, R.id.advPrice));
        assertEquals("Rs. 13499", text(details, R.id.advFinalPrice));
        // A guest sees no dealer price when dealer_price_display_to is "none".
        assertTrue(!shown(details, R.id.txtDealerPrice));

        details.findViewById(R.id.userAdvOwnImagePdfLink).performClick();
        Intent pdf = shadowOf(details).getNextStartedActivity();
        // The PDF link opens a VIEW intent on the file's address under the server's PDF folder.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://app-server.example/PdfUploadFolder/galaxy_a14.pdf", pdf.getDataString());

        ViewPager images = details.findViewById(R.id.advDetailsImagePager);
        images.getChildAt(0).findViewById(R.id.advImage).performClick();
        FullImageViewActivity full = Robolectric.buildActivity(FullImageViewActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The full image title is the advert title followed by " Advertise".
        assertEquals("Samsung Galaxy A14 128GB Advertise", text(full, R.id.txtTittle));

        pages.getChildAt(0).findViewById(R.id.slidePreseImageViewAdvePageImageView).performClick();
        Intent big = shadowOf(details).getNextStartedActivity();
        // The big view receives the first page's image file name in the imagePathForBigView extra.
        assertEquals("adv1_front.jpg", big.getStringExtra("imagePathForBigView"));
        ViewBigImageForSlides bigView = Robolectric.buildActivity(ViewBigImageForSlides.class, big).setup().get();
        // The big image offers the advert's audio, listed from AdvertiseDetails.audioList.
        assertTrue(shown(bigView, R.id.iv_post_audio));
        bigView.findViewById(R.id.iv_post_audio).performClick();
        AudioDetailsActivity audio = Robolectric.buildActivity(AudioDetailsActivity.class, shadowOf(bigView).getNextStartedActivity()).setup().get();
        RecyclerView tracks = audio.findViewById(R.id.audioRecyclerView);
        // The guest's advert has one track; clicking it opens the player.
        assertEquals(1, tracks.getChildCount());
        tracks.getChildAt(0).performClick();
        AudioPlayActivity play = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(audio).getNextStartedActivity()).setup().get();
        WebView web = play.findViewById(R.id.audioWebView);
        // The player loads HTML data that embeds the track's url value in the player address.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("w.soundcloud.com/player/?url=overview"));
    }

    @Test
    public void signedInUserSeesDealerPricesAndPageAttachments() {
        pref.setRegId(RuntimeEnvironment.getApplication(), "3");
        // User 3 opens advert 4 in category 21, passing 2 as its reg_id extra.
        AdvertiseDetails details = openDetails("4", "21", "2");
        // dealer_price_display_to "on_website" hides it from guests, not from a user with rights.
        assertEquals("Rs. 600", text(details, R.id.advDealerPriceFrom));
        assertTrue(shown(details, R.id.txtDealerPrice));
        // Advert 4 has no PDF of its own, so its link stays hidden.
        assertTrue(!shown(details, R.id.userAdvOwnImagePdfLink));
        // Both tracks, listed from the advert's own audio icon.
        details.findViewById(R.id.iv_post_audio).performClick();
        AudioDetailsActivity audio = Robolectric.buildActivity(AudioDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Advert 4 lists two tracks.
        assertEquals(2, ((RecyclerView) audio.findViewById(R.id.audioRecyclerView)).getChildCount());

        ViewPager pages = details.findViewById(R.id.advDetailsPagePager);
        // Pager children need not be in page order, so the one labelled 2 of 2 is looked for; if
        // none matches, the first child is used.
        View second = pages.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (((TextView) pages.getChildAt(i).findViewById(R.id.slidePreseImageViewAdvePageNumber)).getText().toString().equals("2 of 2")) {
                second = pages.getChildAt(i);
            }
        }
        second.findViewById(R.id.slidePreseImageViewAdvePdfLink).performClick();
        // The second page's PDF link opens that page's own file.
        assertEquals("http://app-server.example/PdfUploadFolder/charger_spec.pdf", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void advertNoLongerShownIsReported() {
        pref.setRegId(RuntimeEnvironment.getApplication(), "0");
        // Only the id extra is given; the reply for advert 6 must end in the Advert not found
        // dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertiseDetails.class).putExtra("id", "6");
        Robolectric.buildActivity(AdvertiseDetails.class, intent).setup();
        waitUntil("message", () -> dialogText().contains("Advert not found"));
    }

    @Test
    public void fullImageKeepsItsPictureWhenTheDeviceTurns() {
        pref.setRegId(RuntimeEnvironment.getApplication(), "0");
        AdvertiseDetails details = openDetails("1", "11", "2");
        ((ViewPager) details.findViewById(R.id.advDetailsImagePager)).getChildAt(0).findViewById(R.id.advImage).performClick();
        ActivityController<FullImageViewActivity> full = Robolectric.buildActivity(FullImageViewActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        // Recreating the activity as a configuration change would; the new instance must load the
        // picture again.
        full.recreate();
        ImageView image = full.get().findViewById(R.id.IMAGEID);
        waitUntil("the picture", () -> image.getDrawable() != null);
    }

    @Test
    public void laterPageShowsItsImageAttachmentAndSharesItsPicture() {
        // Giving the second page a PNG name as its attachment makes that page show an image beside
        // the PDF slot.
        store().adverts.get("4").images.get(1).pdfLink = "adv4_detail.png";
        pref.setRegId(RuntimeEnvironment.getApplication(), "3");
        AdvertiseDetails details = openDetails("4", "21", "2");
        ViewPager pages = details.findViewById(R.id.advDetailsPagePager);
        View second = pages.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (((TextView) pages.getChildAt(i).findViewById(R.id.slidePreseImageViewAdvePageNumber)).getText().toString().equals("2 of 2")) {
                second = pages.getChildAt(i);
            }
        }
        assertTrue(second.findViewById(R.id.sliderImageOppositeToPdf).getVisibility() == View.VISIBLE);
        // The picture is shared once it has loaded, whatever the collector does meanwhile. Picasso
        // hands it over after a short delay, so the clock is moved on while waiting.
        second.findViewById(R.id.imageViewCommonShare).performClick();
        System.gc();
        waitUntil("the share chooser", () -> {
            // Each poll also moves the main looper's clock on 200 ms, so delayed posts run; a
            // plain idle would not run them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        // The share ends in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
    }
}
