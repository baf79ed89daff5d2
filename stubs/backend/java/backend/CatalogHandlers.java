// Stand-in written for this project for the app's PHP backend, which can't be had here.
// CatalogHandlers: the Home start-up chain, rights-free counters and admin switches (api.md section 2),
// categories and per-user category locks (section 3), and the PDF caption (pdf_name_select.php).
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class CatalogHandlers extends Handlers {

    CatalogHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("select_post_adv.php", this::postButton);
        r.put("getactiveuseradvcount.php", this::advertAndUserCount);
        r.put("getactivedynamiclink.php", this::dynamicLinks);
        r.put("count_approved_advertise.php", this::newProductCount);
        r.put("pdf_name_select.php", this::pdfCaption);
        r.put("getalllevelcategory.php", this::allLevelCategories);
        r.put("user_lock.php", this::userLock);
        r.put("getallSubcategory.php", this::subCategories);
        r.put("getallParentCategoryForDropdown.php", this::parentDropdown);
        r.put("getallSubcategoryForDropdown.php", this::subDropdown);
    }

    // ---- section 2 ----------------------------------------------------------------------------

    Reply postButton(Req q) {
        return Reply.ok("").put("status", arr(obj("status", store.settings.postButton)));
    }

    /** advCount: the user's own approved adverts (all approved ones for the admin or a guest); userCount: active users. */
    Reply advertAndUserCount(Req q) {
        String regId = q.str("regId", "reg_id");
        Store.User u = store.user(regId);
        boolean all = regId.isEmpty() || regId.equals("0") || (u != null && u.admin);
        if (!all && (u == null || u.status == 2)) return Reply.of(202, "User not found");
        long advCount = store.adverts.values().stream()
                .filter(a -> store.isPublic(a) && (all || a.regId.equals(regId))).count();
        long userCount = store.users.values().stream().filter(x -> x.status == 0 && !x.pending).count();
        return Reply.ok("").put("data", arr(obj("advCount", String.valueOf(advCount), "userCount", String.valueOf(userCount))));
    }

    Reply dynamicLinks(Req q) {
        JsonArray list = new JsonArray();
        for (Store.Link l : store.links.values()) {
            if (!"active".equalsIgnoreCase(l.status)) continue;
            JsonArray images = new JsonArray();
            for (Store.LinkImage i : l.images) images.add(obj("imageId", i.id, "image_name", i.image));
            list.add(obj("linkId", l.id, "linkName", l.name, "linkDesc", l.desc, "linkStatus", l.status, "Images", images));
        }
        if (list.size() == 0) return Reply.of(202, "No links").put("link_data", list);
        return Reply.ok("").put("link_data", list);
    }

    /** Approved adverts of other users that this user has neither seen nor dismissed. */
    Reply newProductCount(Req q) {
        String regId = q.str("reg_id", "regId");
        int count = 0;
        if (!regId.isEmpty() && !regId.equals("0")) {
            Store.User u = store.user(regId);
            if (u == null || u.status == 2) return Reply.of(202, "User not found");
            for (Store.Advert a : store.adverts.values()) {
                if (store.isPublic(a) && !a.regId.equals(regId)
                        && !u.seenAdverts.contains(a.id) && !u.dismissedAdverts.contains(a.id)) count++;
            }
        }
        return Reply.ok("").put("user", arr(obj("result", String.valueOf(count))))
                .put("status", arr(obj("status", store.settings.newProductBadge)));
    }

    Reply pdfCaption(Req q) {
        return Reply.ok("").put("pdf", arr(obj("pdf_name", store.settings.pdfName)));
    }

    // ---- section 3 ----------------------------------------------------------------------------

    Reply allLevelCategories(Req q) {
        JsonArray slider = new JsonArray();
        for (Store.Slider s : store.sliders.values()) slider.add(obj("slider_id", s.id, "image", s.image));
        JsonArray categories = new JsonArray();
        for (Store.Category c : store.children("0")) {
            if (!"show".equalsIgnoreCase(c.hideOrShow)) continue;
            JsonArray subs = new JsonArray();
            for (Store.Category s : store.children(c.id)) {
                if ("show".equalsIgnoreCase(s.hideOrShow)) subs.add(categoryJson(s));
            }
            JsonObject item = categoryJson(c);
            item.add("sub_cat", subs);
            categories.add(item);
        }
        String regId = q.str("reg_id", "regId");
        Reply reply = categories.size() == 0 ? Reply.of(202, "No categories yet") : Reply.ok("");
        return reply.put("slider", slider).put("category", categories).put("user", lockJson(store.user(regId)));
    }

    Reply userLock(Req q) {
        String regId = q.str("reg_id", "regId");
        Store.User u = store.user(regId);
        if (!regId.isEmpty() && !regId.equals("0") && (u == null || u.status == 2)) {
            return Reply.of(202, "User not found").put("category", new JsonArray());
        }
        return Reply.ok("").put("category", lockJson(u));
    }

    Reply subCategories(Req q) {
        Store.Category parent = store.category(q.str("category_id", "catId"));
        if (parent == null) return Reply.of(202, "Category not found").put("Subcategory", new JsonArray());
        JsonArray list = new JsonArray();
        for (Store.Category s : store.children(parent.id)) list.add(categoryJson(s));
        return Reply.ok("").put("Subcategory", list);
    }

    Reply parentDropdown(Req q) {
        JsonArray list = new JsonArray();
        for (Store.Category c : store.children("0")) {
            if ("show".equalsIgnoreCase(c.hideOrShow)) list.add(obj("id", c.id, "name", c.name));
        }
        if (list.size() == 0) return Reply.of(202, "No categories yet").put("category", list);
        return Reply.ok("").put("category", list);
    }

    Reply subDropdown(Req q) {
        String parentId = q.str("category_id", "catId");
        JsonArray list = new JsonArray();
        if (store.category(parentId) != null) {
            for (Store.Category s : store.children(parentId)) {
                if ("show".equalsIgnoreCase(s.hideOrShow)) list.add(obj("id", s.id, "name", s.name));
            }
        }
        if (list.size() == 0) return Reply.of(202, "No sub-categories").put("Subcategory", list);
        return Reply.ok("").put("Subcategory", list);
    }

    private JsonObject categoryJson(Store.Category c) {
        return obj("id", c.id, "name", c.name, "image", c.image, "sequence", String.valueOf(c.sequence),
                "category_status", c.status, "advertise_count", String.valueOf(store.advertCount(c.id)),
                "hideorshow", c.hideOrShow);
    }

    /** The user's category restriction on the wire: [] none, ["all"] all locked, [{"cat_id":..}] the open ones. */
    private JsonArray lockJson(Store.User u) {
        JsonArray a = new JsonArray();
        if (u == null) return a;
        for (String id : u.categoryLock) {
            if (id.equalsIgnoreCase("all")) a.add(new JsonPrimitive("all"));
            else a.add(obj("cat_id", id));
        }
        return a;
    }
}
