// Stand-in written for this project for the app's PHP backend, which can't be had here.
// CartHandlers: the cart and the enquiries/orders (api.md section 6). cartEmail.php and getemail.php
// compose the mail from the stored cart, profile and advert and record it in Store.enquiries; no mail is sent.
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CartHandlers extends Handlers {

    CartHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("view_cart_adv_detail.php", this::viewCart);
        r.put("cart_count.php", this::inCart);
        r.put("insert_cart_adv_detail.php", this::addToCart);
        r.put("update_qty_totalprice.php", this::updateQty);
        r.put("delete_cart_adv_detail.php", this::deleteRow);
        r.put("delete_mail_records.php", this::clearCart);
        r.put("regusername_compname.php", this::cartOwner);
        r.put("cartEmail.php", this::sendCart);
        r.put("admin_cart_select.php", this::cartSettings);
        r.put("getemail.php", this::sendEnquiry);
    }

    private JsonArray cartSetting() {
        return arr(obj("cart_text", store.settings.cartText, "status", store.settings.cartStatus));
    }

    Reply viewCart(Req q) {
        String regId = q.str("advreg_id", "reg_id", "regId");
        JsonArray rows = new JsonArray();
        for (Store.CartRow c : store.cartOf(regId)) {
            Store.Advert a = store.adverts.get(c.advId);
            if (a != null) rows.add(rowJson(c, a));
        }
        Reply reply = rows.size() == 0 ? Reply.of(201, "Your cart is empty") : Reply.ok("");
        return reply.put("user", rows).put("cart", cartSetting());
    }

    private JsonObject rowJson(Store.CartRow c, Store.Advert a) {
        Store.AdvImage img = firstImage(a);
        String[] names = categoryNames(a);
        return obj("cart_id", c.cartId, "advreg_id", c.regId, "adv_id", a.id, "adv_index", c.advIndex,
                "advcategory_id", a.categoryId, "Image id", img == null ? "" : img.id, "adv_title", a.title,
                "product_id", a.productId, "adv_qty", c.qty, "adv_note", c.note, "unit", c.unit, "status", c.status,
                "image", img == null ? "" : img.image, "category name", names[0], "parent_cat_name", names[1],
                "price", a.price, "adv_unit", a.advUnit, "discount", a.discount, "final_price", a.finalPrice,
                "dealer_price_from", a.dealerPriceFrom, "dealer_price_to", a.dealerPriceTo,
                "dealer_price_unit", a.dealerPriceUnit, "dealer_price_value", a.dealerPriceValue,
                "display_to", a.displayTo, "dealer_price_display_to", a.dealerPriceDisplayTo,
                "price_value", c.price, "total_price", c.totalPrice);
    }

    /** The advert a cart request means: by adv_id, else by adv_index (and category). */
    private Store.Advert advertOf(Req q) {
        Store.Advert a = store.adverts.get(q.str("adv_id"));
        if (a != null) return a;
        String index = q.str("adv_index"), cat = q.str("advcategory_id");
        for (Store.Advert x : store.adverts.values()) {
            if (!index.isEmpty() && x.index.equals(index) && (cat.isEmpty() || x.categoryId.equals(cat))) return x;
        }
        return null;
    }

    Reply inCart(Req q) {
        String regId = q.str("advreg_id");
        Store.Advert a = advertOf(q);
        int result = 0;
        if (a != null) for (Store.CartRow c : store.cartOf(regId)) if (c.advId.equals(a.id)) result = 1;
        return Reply.ok("").put("user", arr(obj("result", result)));
    }

    Reply addToCart(Req q) {
        String regId = q.str("advreg_id");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "Please log in to use the cart");
        if (u.status == 1) return Reply.of(201, "Your account is blocked");
        Store.Advert a = advertOf(q);
        if (a == null || !store.isPublic(a)) return Reply.of(202, "Advert not found");
        String qty = q.str("adv_qty");
        BigDecimal n = decimal(qty);
        if (n == null || n.signum() <= 0) return Reply.of(203, "Please enter a valid quantity");
        for (Store.CartRow c : store.cartOf(regId)) if (c.advId.equals(a.id)) return Reply.of(204, "This product is already in your cart");
        String price = decimal(a.price) == null ? "0" : a.price;
        if (!fitsInt(total(qty, price))) return Reply.of(203, "The quantity is too large");
        Store.CartRow c = new Store.CartRow();
        c.cartId = store.nextId("cart");
        c.regId = regId;
        c.advId = a.id;
        c.advIndex = a.index;
        c.categoryId = a.categoryId;
        c.qty = qty;
        c.note = q.str("adv_note");
        c.unit = or(q.str("unit"), a.advUnit);
        c.status = q.str("status");
        c.price = price;
        c.totalPrice = total(c.qty, c.price);
        c.created = Store.now();
        store.carts.put(c.cartId, c);
        return Reply.ok("Added to your cart").put("cart_id", c.cartId).put("total_price", c.totalPrice);
    }

    Reply updateQty(Req q) {
        Store.CartRow c = store.carts.get(q.str("cart_id"));
        String regId = q.str("advreg_id");
        if (c == null || (!regId.isEmpty() && !c.regId.equals(regId))) return Reply.of(202, "Cart item not found");
        String qty = q.str("adv_qty");
        BigDecimal n = decimal(qty);
        if (n == null || n.signum() <= 0) return Reply.of(203, "Please enter a valid quantity");
        if (!fitsInt(total(qty, c.price))) return Reply.of(203, "The quantity is too large");
        c.qty = qty;
        c.totalPrice = total(c.qty, c.price);
        return Reply.ok("Quantity updated").put("total_price", c.totalPrice);
    }

    Reply deleteRow(Req q) {
        Store.CartRow c = store.carts.get(q.str("cart_id"));
        String regId = q.str("advreg_id");
        if (c == null || (!regId.isEmpty() && !c.regId.equals(regId))) return Reply.of(202, "Cart item not found");
        store.carts.remove(c.cartId);
        return Reply.ok("Removed from your cart");
    }

    Reply clearCart(Req q) {
        String regId = q.str("advreg_id", "reg_id");
        int before = store.carts.size();
        store.carts.values().removeIf(c -> c.regId.equals(regId));
        return Reply.ok("Your cart has been cleared").put("deleted", before - store.carts.size());
    }

    Reply cartOwner(Req q) {
        Store.User u = store.user(q.str("reg_id", "advreg_id", "regId"));
        if (u == null || u.status == 2) return Reply.of(201, "User not found").put("user", new JsonArray());
        return Reply.ok("").put("user", arr(obj("name", u.name, "Company name", u.company, "address", u.address,
                "city", cityOf(u), "username", u.username, "email", u.email, "website", u.website, "User name", u.name)));
    }

    Reply cartSettings(Req q) {
        return Reply.ok("").put("cart", cartSetting());
    }

    /** Records the user's cart as one order mail to the admin and the advertisers (the cart itself is kept). */
    Reply sendCart(Req q) {
        String regId = q.str("advreg_id", "reg_id");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "User not found");
        List<Store.CartRow> rows = store.cartOf(regId);
        rows.removeIf(c -> !store.adverts.containsKey(c.advId));
        if (rows.isEmpty()) return Reply.of(202, "Your cart is empty");
        Set<String> to = new LinkedHashSet<>();
        Store.User admin = store.admin();
        if (admin != null && !admin.email.isEmpty()) to.add(admin.email);
        StringBuilder m = new StringBuilder();
        m.append("Order / enquiry from ").append(u.name);
        if (!u.company.isEmpty()) m.append(" (").append(u.company).append(")");
        m.append("\nMobile: ").append(u.username).append("\nEmail: ").append(u.email)
                .append("\nAddress: ").append(u.address).append(", ").append(cityOf(u)).append("\n\n");
        BigInteger sum = BigInteger.ZERO;
        int n = 0;
        for (Store.CartRow c : rows) {
            Store.Advert a = store.adverts.get(c.advId);
            Store.User owner = store.user(a.regId);
            if (owner != null && !owner.email.isEmpty()) to.add(owner.email);
            m.append(++n).append(". ").append(a.title);
            if (!a.productId.isEmpty()) m.append(" [").append(a.productId).append("]");
            m.append(" - qty ").append(c.qty).append(' ').append(c.unit)
                    .append(" x ").append(c.price).append(" = ").append(c.totalPrice)
                    .append(" - ").append(c.status);
            if (!c.note.isEmpty()) m.append(" - note: ").append(c.note);
            m.append('\n');
            sum = sum.add(new BigInteger(c.totalPrice));
        }
        m.append("\nTotal: ").append(sum);
        Store.Enquiry e = enquiry("cart", regId, new ArrayList<>(to), "Order from " + u.name + " (" + n + " item(s))", m.toString());
        e.fields.put("items", String.valueOf(n));
        e.fields.put("total", String.valueOf(sum));
        return Reply.ok("Thank you. Your order of " + n + " item(s) has been sent (enquiry no. " + e.id + ").")
                .put("enquiry_id", e.id);
    }

    /** Records an enquiry for one advert, sent to its owner and the admin. */
    Reply sendEnquiry(Req q) {
        Store.Advert a = store.adverts.get(q.str("id", "adv_id"));
        if (a == null) return Reply.of(202, "Advert not found");
        String name = q.str("name"), mobile = q.str("mobile"), email = q.str("email");
        if (name.isEmpty()) return Reply.of(201, "Please enter your name");
        if (!mobile.matches("[0-9]{10,11}")) return Reply.of(203, "Please enter a valid mobile number");
        if (!email.isEmpty() && !validEmail(email)) return Reply.of(204, "Please enter a valid email address");
        Set<String> to = new LinkedHashSet<>();
        Store.User owner = store.user(a.regId);
        Store.User admin = store.admin();
        if (owner != null && !owner.email.isEmpty()) to.add(owner.email);
        if (admin != null && !admin.email.isEmpty()) to.add(admin.email);
        String[] cat = categoryNames(a);
        StringBuilder m = new StringBuilder();
        m.append("Enquiry for ").append(a.title);
        if (!a.productId.isEmpty()) m.append(" [").append(a.productId).append("]");
        m.append(" in ").append(cat[1]).append(" > ").append(cat[0]).append("\n\n");
        String[][] lines = {
                {"Quantity", q.str("quantity") + " " + q.str("units")}, {"Details", q.str("details")},
                {"Usage", q.str("usageORapplication")}, {"Order value", q.str("order_value")}, {"Frequency", q.str("frequency")},
                {"Name", name}, {"Company", q.str("company_Name")}, {"Email", join(email, q.str("other_email"))},
                {"Mobile", join(mobile, q.str("other_mobile"))}, {"Website", join(q.str("website"), q.str("other_website"))},
                {"Telephone", join(q.str("telephone_no"), q.str("other_telephone_no"))},
                {"Address", join(q.str("address"), q.str("city_name"))}};
        for (String[] l : lines) if (!l[1].trim().isEmpty()) m.append(l[0]).append(": ").append(l[1].trim()).append('\n');
        Store.Enquiry e = enquiry("advert", "", new ArrayList<>(to), "Enquiry for " + a.title + " from " + name, m.toString());
        e.fields.putAll(q.fields);
        String ownerName = owner == null ? "the advertiser" : owner.name;
        return Reply.ok("Thank you. Your enquiry has been sent to " + ownerName + " (enquiry no. " + e.id + ").")
                .put("enquiry_id", e.id);
    }

    private Store.Enquiry enquiry(String kind, String from, List<String> to, String subject, String message) {
        Store.Enquiry e = new Store.Enquiry();
        e.id = store.nextId("enquiry");
        e.kind = kind;
        e.fromRegId = from;
        e.to = to;
        e.subject = subject;
        e.message = message;
        e.created = Store.now();
        store.enquiries.add(e);
        return e;
    }

    private String cityOf(Store.User u) {
        String c = store.cityName(u.cityId);
        return c.isEmpty() ? u.city : c;
    }

    /** The app parses total_price with Integer.parseInt. */
    private static boolean fitsInt(String total) {
        return new BigInteger(total).compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) <= 0;
    }

    private static String join(String a, String b) {
        return b.isEmpty() ? a : a.isEmpty() ? b : a + ", " + b;
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }
}
