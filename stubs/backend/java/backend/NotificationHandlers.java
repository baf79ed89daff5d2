// Stand-in written for this project for the app's PHP backend, which can't be had here.
// NotificationHandlers: the new-product notifications of NewProductNotification (api.md section 9).
// Per user the store keeps the approved adverts viewed (User.seenAdverts) and deleted
// (User.dismissedAdverts); count_approved_advertise.php's badge counts those that are neither.
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class NotificationHandlers extends Handlers {

    NotificationHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("getAllApprvAdvertiseUserList.php", this::list);
        r.put("advertise_delete_notification.php", this::deleteSome);
        r.put("alladvertise_delete_notification.php", this::deleteAll);
        r.put("remove_view.php", this::viewAll);
        r.put("advertise_view_remove.php", this::viewOne);
    }

    /** The signed-in user of the request, or null (guest, unknown or deleted). */
    private Store.User user(Req q) {
        Store.User u = store.user(q.str("reg_id", "regId"));
        return u == null || u.status == 2 ? null : u;
    }

    /** Approved adverts of other users that the user has not deleted from the notifications, newest first. */
    private List<Store.Advert> notifications(Store.User u) {
        List<Store.Advert> list = new ArrayList<>();
        for (Store.Advert a : store.adverts.values()) {
            if (store.isPublic(a) && !a.regId.equals(u.regId) && !u.dismissedAdverts.contains(a.id)) list.add(0, a);
        }
        return list;
    }

    /** Badge count, as count_approved_advertise.php computes it. */
    private Reply withCount(Reply reply, Store.User u) {
        int count = 0;
        for (Store.Advert a : notifications(u)) if (!u.seenAdverts.contains(a.id)) count++;
        return reply.put("user", arr(obj("result", String.valueOf(count))));
    }

    Reply list(Req q) {
        Store.User u = user(q);
        JsonArray list = new JsonArray();
        if (u == null) return Reply.of(202, "User not found").put("advertise", list);
        for (Store.Advert a : notifications(u)) {
            String[] names = categoryNames(a);
            // Price shown to a signed-in user: the dealer range when it is shown at all, else the price; "0" hides it.
            boolean dealer = !blank(a.dealerPriceFrom) && !"none".equals(a.dealerPriceDisplayTo);
            String rs = dealer ? a.dealerPriceFrom : blank(a.finalPrice) ? a.price : a.finalPrice;
            if (blank(rs) || (!dealer && "none".equals(a.displayTo))) rs = "0";
            String rsTo = dealer && !blank(a.dealerPriceTo) ? a.dealerPriceTo : "0";
            JsonArray images = new JsonArray();
            for (Store.AdvImage i : a.images) if (!i.type.toLowerCase().contains("video")) images.add(obj("image", i.image));
            boolean seen = u.seenAdverts.contains(a.id);
            int t = a.created.indexOf('T');
            list.add(obj("id", a.id, "reg_id", a.regId, "category_id", a.categoryId, "product_id", a.productId,
                    "index", a.index, "adv_title", a.title, "description", a.description,
                    "Rs", rs, "Rs_to", rsTo, "unit", dealer ? a.dealerPriceUnit : a.advUnit,
                    "price_value", dealer ? a.dealerPriceValue : "", "user_right_price", a.userRightPrice,
                    "category_name", names[1], "subcategory_name", names[0],
                    "date", t < 0 ? a.created : a.created.substring(0, t),
                    "time", t < 0 ? "" : a.created.substring(t + 1, Math.min(t + 6, a.created.length())),
                    "new_product", seen ? "0" : "1", "view", seen ? "1" : "0", "images", images));
        }
        Reply reply = list.size() == 0 ? Reply.of(202, "No new products") : Reply.ok("");
        return withCount(reply.put("advertise", list), u);
    }

    /** adv_id: the advert ids to delete, comma separated. */
    Reply deleteSome(Req q) {
        Store.User u = user(q);
        if (u == null) return Reply.of(202, "User not found");
        Set<String> ids = new LinkedHashSet<>();
        for (String id : q.str("adv_id").split(",")) if (!blank(id)) ids.add(id.trim());
        if (ids.isEmpty()) return Reply.of(201, "Please select a product to delete");
        int deleted = 0;
        for (Store.Advert a : notifications(u)) if (ids.contains(a.id) && u.dismissedAdverts.add(a.id)) deleted++;
        if (deleted == 0) return Reply.of(202, "Product not found");
        return withCount(Reply.ok(deleted + " product(s) deleted"), u);
    }

    Reply deleteAll(Req q) {
        Store.User u = user(q);
        if (u == null) return Reply.of(202, "User not found");
        for (Store.Advert a : notifications(u)) u.dismissedAdverts.add(a.id);
        return withCount(Reply.ok("All products deleted"), u);
    }

    Reply viewAll(Req q) {
        Store.User u = user(q);
        if (u == null) return Reply.of(202, "User not found");
        for (Store.Advert a : notifications(u)) u.seenAdverts.add(a.id);
        return withCount(Reply.ok(""), u);
    }

    Reply viewOne(Req q) {
        Store.User u = user(q);
        if (u == null) return Reply.of(202, "User not found");
        String id = q.str("adv_id");
        for (Store.Advert a : notifications(u)) {
            if (a.id.equals(id)) {
                u.seenAdverts.add(id);
                return withCount(Reply.ok(""), u);
            }
        }
        return Reply.of(202, "Product not found");
    }
}
