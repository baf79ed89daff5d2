/*
 * Drives the cart screens against the test backend while signed in as user "3", and checks what
 * the backend `Store` holds after each action. Rows are added from the advert list through a
 * quantity dialog. Quantities are changed or removed on the detail cart screen, and the order is
 * sent from it. Each confirmed removal, delete-all or quantity change finishes the current screen
 * and starts a new one, so the tests build the next activity from the intent the last screen
 * started. The short-screen tests scroll six seeded rows so that the adapter binds rows into
 * recycled holders.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

// A tall screen, so that the cart shows every row.
@Config(qualifiers = "h1200dp")
public class CartTest extends BackendTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Signed in as Sneha, with what Home stores from its replies (user status, cart button). */
    @Before
    public void signIn() {
        // Stores the session that a prior sign-in and Home would have left: user status "0" is the
        // unblocked state, and `aBlockedUserGetsNoCart` overrides it with "1".
        SessionManagerSharedPref pref = SessionManagerSharedPref.getInstance();
        pref.setRegId(app, "3");
        pref.setRegName(app, "Sneha Patel");
        pref.setUserStatus(app, "0");
        pref.setCartVisibleStatus(app, "Visible");
        pref.setCartText(app, "Add to cart");
        pref.setCategoryId(app, "11");
    }

    /**
     * Dialogs open after a backend reply, so this waits until the latest dialog is showing and
     * already contains `viewId`, and only then returns it. A check without the view id could
     * return a dialog left over from an earlier step.
     */
    private static Dialog dialogWith(int viewId) {
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the add-to-cart button on one visible row, fills the quantity and unit in the dialog it
     * opens, and saves. The row index is a child index, so the row must be laid out on screen.
     */
    private static void addToCart(RecyclerView rows, int row, String qty) {
        rows.getChildAt(row).findViewById(R.id.adv_cart_to_add).performClick();
        Dialog dialog = dialogWith(R.id.NotificationBtnSave);
        ((EditText) dialog.findViewById(R.id.InquiryQuantityAdvertiseDetails)).setText(qty);
        ((TextView) dialog.findViewById(R.id.qtyunit)).setText("Box");
        dialog.findViewById(R.id.NotificationBtnSave).performClick();
    }

    private static Store.CartRow row(Store store, String advId) {
        // Returns `null` when user "3" has no cart row for the advert, which the removal check
        // relies on.
        return store.cartOf("3").stream().filter(c -> c.advId.equals(advId)).findFirst().orElse(null);
    }

    @Test
    public void addChangeRemoveAndSendTheOrder() {
        AdvertiseList list = Robolectric.buildActivity(AdvertiseList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.advtListView);
        // Both adverts must be laid out as children, which the tall class-level screen allows.
        waitUntil("adverts", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        TextView badge = list.findViewById(R.id.cart1).findViewById(R.id.tv_cart_counte);

        // A zero quantity is refused with a toast and the dialog stays open.
        addToCart(rows, 0, "0");
        assertEquals("Quantity zero is not allowed", ShadowToast.getTextOfLatestToast());
        // Cancels the refused dialog so that the next `addToCart` waits for a new dialog rather
        // than reusing this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.NotificationBtnCancel).performClick();
        addToCart(rows, 0, "2");
        // The badge counts distinct cart rows, not quantities: it reads "1" after two units of one
        // advert.
        waitUntil("first item", () -> badge.getText().toString().equals("1"));
        addToCart(rows, 1, "1");
        waitUntil("second item", () -> badge.getText().toString().equals("2"));
        // The stored total is quantity times unit price: 2 × 14999 = 29998.
        assertEquals("29998", row(store(), "1").totalPrice);
        // Tapping add again on an advert already in the cart is refused with a toast, and no third
        // row is stored.
        rows.getChildAt(0).findViewById(R.id.adv_cart_to_add).performClick();
        waitUntil("refusal", () -> "This Product is already in your Cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, store().cartOf("3").size());

        list.findViewById(R.id.img_cart_display).performClick();
        // The cart screen is built from the intent that the list's cart icon started.
        Activity_add_to_cart_detail cart = Robolectric.buildActivity(Activity_add_to_cart_detail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView items = cart.findViewById(R.id.advaddtocartlistview);
        TextView total = cart.findViewById(R.id.advtotalRS);
        waitUntil("cart", () -> items.getChildCount() == 2);
        // The displayed total sums the row totals as a decimal: 29998 + 12999 = 42997.0.
        assertEquals("42997.0", total.getText().toString());

        items.getChildAt(0).findViewById(R.id.advedtquantity).performClick();
        Dialog qty = dialogWith(R.id.input);
        ((EditText) qty.findViewById(R.id.input)).setText("3");
        qty.findViewById(R.id.ok).performClick();
        // After row 0 changes from 2 to 3 units: 3 × 14999 + 12999 = 57996.0. The stored row total
        // becomes 44997.
        waitUntil("quantity", () -> "57996.0".equals(total.getText().toString()));
        assertEquals("44997", row(store(), "1").totalPrice);

        items.getChildAt(1).findViewById(R.id.removecart).performClick();
        ((AlertDialog) dialogWith(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed removal finishes this screen and starts a new cart screen, which is opened
        // below.
        waitUntil("removal", () -> cart.isFinishing());
        assertEquals(null, row(store(), "2"));

        Activity_add_to_cart_detail again = Robolectric.buildActivity(Activity_add_to_cart_detail.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        TextView newTotal = again.findViewById(R.id.advtotalRS);
        // Only advert 1 is left, at 3 × 14999 = 44997.0.
        waitUntil("reloaded cart", () -> newTotal.getText().toString().equals("44997.0"));
        again.findViewById(R.id.advsendmail).performClick();
        // Sending the order stores an enquiry of kind "cart" whose message lists each row with its
        // quantity and unit.
        waitUntil("order sent", () -> dialogText().contains("Your order of 1 item(s) has been sent"));
        assertEquals("cart", store().enquiries.get(0).kind);
        assertTrue(store().enquiries.get(0).message.contains("Samsung Galaxy A14 128GB [PH-1001] - qty 3 Box"));
        // Confirming the sent dialog starts Home.
        ShadowDialog.getLatestDialog().findViewById(R.id.okInqDialog).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
    }

    /** A cart row as insert_cart_adv_detail.php stores it. */
    private void putInCart(String advId, int qty) {
        // Adds a row straight into the backend store, bypassing the screens. `advId` must be a
        // seeded advert, or `a` is null.
        Store.Advert a = store().adverts.get(advId);
        Store.CartRow c = new Store.CartRow();
        c.cartId = store().nextId("cart");
        c.regId = "3";
        c.advId = advId;
        c.advIndex = a.index;
        c.qty = String.valueOf(qty);
        c.unit = "Box";
        c.price = a.price;
        // Integer multiplication of the advert's price: for example 2 units at 12999 stores
        // "25998". `parseInt` throws if the stored price is not a whole number.
        c.totalPrice = String.valueOf(qty * Integer.parseInt(a.price));
        store().carts.put(c.cartId, c);
    }

    @Test
    public void deleteAllEmptiesTheCart() {
        putInCart("1", 1);
        putInCart("2", 2);
        // Built without an intent, so the screen works from the stored preferences alone.
        Activity_add_to_cart_detail cart = Robolectric.buildActivity(Activity_add_to_cart_detail.class).setup().get();
        RecyclerView items = cart.findViewById(R.id.advaddtocartlistview);
        waitUntil("cart", () -> items.getChildCount() == 2);
        cart.findViewById(R.id.deleteall).performClick();
        ((AlertDialog) dialogWith(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting all rows also finishes the screen. The new screen it starts shows the
        // empty-cart view.
        waitUntil("deleted", () -> cart.isFinishing());
        assertTrue(store().cartOf("3").isEmpty());
        Activity_add_to_cart_detail empty = Robolectric.buildActivity(Activity_add_to_cart_detail.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        waitUntil("empty cart", () -> AdvertiseDetailsTest.shown(empty, R.id.nullcart));
    }

    @Test
    public void theOlderCartScreenShowsTheSameCart() {
        putInCart("1", 1);
        putInCart("2", 2);
        // The `cart` activity is the second screen over the same cart rows, with its own list id.
        cart older = Robolectric.buildActivity(cart.class).setup().get();
        RecyclerView items = older.findViewById(R.id.cartAdapterRecyclerView);
        waitUntil("cart", () -> items.getChildCount() == 2);
        // One unit of advert 1 plus two units of advert 2: 14999 + 2 × 12999 = 40997.0.
        assertEquals("40997.0", AdvertiseDetailsTest.text(older, R.id.advtotalRS));
        assertEquals("Sneha Patel", AdvertiseDetailsTest.text(older, R.id.usernameview));
        assertEquals("Redmi Note 12 6GB/128GB", ((TextView) items.getChildAt(1).findViewById(R.id.advedtdetail)).getText().toString());
    }

    /** Six rows (adverts 1, 4, 2, 3, 5, 7; only 1 and 4 have a discount) with quantities 1 to 6. */
    private void fillCart() {
        // The quantity is the position plus one, so advert "7" gets 6 units and ends up in the
        // last row.
        String[] ids = {"1", "4", "2", "3", "5", "7"};
        for (int i = 0; i < ids.length; i++) {
            putInCart(ids[i], i + 1);
        }
    }

    /** Scrolls a short screen's list to its end a little at a time, so rows are bound to recycled holders. */
    private static void scrollDown(RecyclerView items, Runnable eachStep) {
        // Forty steps of 60 pixels, 2400 in all, with `eachStep` run after every step so checks
        // see each newly bound row.
        for (int i = 0; i < 40; i++) {
            items.scrollBy(0, 60);
            eachStep.run();
        }
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aScrolledCartStrikesOutOnlyDiscountedPrices() {
        fillCart();
        SessionManagerSharedPref.getInstance().setUserRightsPrice(app, "0");
        Activity_add_to_cart_detail cart = Robolectric.buildActivity(Activity_add_to_cart_detail.class).setup().get();
        RecyclerView items = cart.findViewById(R.id.advaddtocartlistview);
        waitUntil("cart", () -> items.getChildCount() > 0);
        // Tapping a product image starts a screen that carries the signed-in user's reg id "3".
        items.getChildAt(0).findViewById(R.id.advproductimg).performClick();
        assertEquals("3", shadowOf(cart).getNextStartedActivity().getStringExtra("reg_id"));
        scrollDown(items, () -> {
            for (int i = 0; i < items.getChildCount(); i++) {
                View row = items.getChildAt(i);
                boolean struck = (((TextView) row.findViewById(R.id.advPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
                // On every bound row, the price is struck through exactly when the discount view
                // is visible. A holder reused from a discounted row must lose the strike flag.
                assertEquals(row.findViewById(R.id.advDiscount).getVisibility() == View.VISIBLE, struck);
            }
        });
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void theOlderCartScreenChangesOnlyTheQuantityAsked() {
        fillCart();
        cart older = Robolectric.buildActivity(cart.class).setup().get();
        RecyclerView items = older.findViewById(R.id.cartAdapterRecyclerView);
        waitUntil("cart", () -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.advproductimg).performClick();
        assertEquals("3", shadowOf(older).getNextStartedActivity().getStringExtra("reg_id"));
        // Minus on a quantity of 1 is refused.
        items.getChildAt(0).findViewById(R.id.removeimg).performClick();
        assertEquals("You must enter quntity", ShadowToast.getTextOfLatestToast());

        // Scrolling sends nothing; plus changes its own row, and the screen is started afresh.
        scrollDown(items, () -> { });
        // After scrolling to the end, the last child is advert "7", whose quantity is 6.
        View last = items.getChildAt(items.getChildCount() - 1);
        assertEquals("6", ((TextView) last.findViewById(R.id.advedtquantity)).getText().toString());
        last.findViewById(R.id.addimg).performClick();
        // Plus raises only that row from 6 to 7, then finishes the screen. The loop checks that
        // the other five rows keep quantities 1 to 5.
        waitUntil("quantity", () -> "7".equals(row(store(), "7").qty) && older.isFinishing());
        String[] ids = {"1", "4", "2", "3", "5"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(String.valueOf(i + 1), row(store(), ids[i]).qty);
        }
        // After the change, the screen started in its place is the detail cart screen.
        assertEquals(Activity_add_to_cart_detail.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlockedUserGetsNoCart() {
        putInCart("1", 1);
        // User status "1" makes the cart screen show the blocked-account message.
        SessionManagerSharedPref.getInstance().setUserStatus(app, "1");
        Activity_add_to_cart_detail cart = Robolectric.buildActivity(Activity_add_to_cart_detail.class).setup().get();
        waitUntil("message", () -> dialogText().contains("Your account has been blocked"));
        // A blocked user gets no send button and no rows, even though a cart row exists in the
        // store.
        assertTrue(!AdvertiseDetailsTest.shown(cart, R.id.advsendmail));
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.advaddtocartlistview)).getChildCount());
    }
}
