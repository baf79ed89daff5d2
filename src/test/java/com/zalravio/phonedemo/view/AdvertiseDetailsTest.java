package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdvertiseDetailsTest extends BackendTest {

    private final SessionManagerSharedPref pref = SessionManagerSharedPref.getInstance();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void advertFromTheListShowsItsPagesPriceAudioAndPdf() {
        pref.setRegId(RuntimeEnvironment.getApplication(), "0");
        pref.setCategoryId(RuntimeEnvironment.getApplication(), "11");
        AdvertiseList list = Robolectric.buildActivity(AdvertiseList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.advtListView);
        waitUntil("adverts", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.advImage).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("id"));

        AdvertiseDetails details = Robolectric.buildActivity(AdvertiseDetails.class, opened).setup().get();
        ViewPager pages = details.findViewById(R.id.advDetailsPagePager);
        waitUntil("details", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals("Samsung Galaxy A14 128GB", text(details, R.id.tvAdvertiseDetailsTitle));
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Rs. 13499", text(details, R.id.advFinalPrice));
        assertTrue(shown(details, R.id.advPrice));
        // A guest sees no dealer price when dealer_price_display_to is "none".
        assertTrue(!shown(details, R.id.advDealerPriceFrom));

        pages.getChildAt(0).findViewById(R.id.slidePreseImageViewAdvePageImageView).performClick();
        Intent big = shadowOf(details).getNextStartedActivity();
        assertEquals(ViewBigImageForSlides.class.getName(), big.getComponent().getClassName());
        assertEquals("adv1_front.jpg", big.getStringExtra("imagePathForBigView"));

        details.findViewById(R.id.userAdvOwnImagePdfLink).performClick();
        Intent pdf = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://app-server.example/PdfUploadFolder/galaxy_a14.pdf", pdf.getDataString());

        details.findViewById(R.id.iv_post_audio).performClick();
        AudioDetailsActivity audio = Robolectric.buildActivity(AudioDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView tracks = audio.findViewById(R.id.audioRecyclerView);
        assertEquals(1, tracks.getChildCount());
        tracks.getChildAt(0).performClick();
        AudioPlayActivity play = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(audio).getNextStartedActivity()).setup().get();
        WebView web = play.findViewById(R.id.audioWebView);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("w.soundcloud.com/player/?url=overview"));
    }
}
