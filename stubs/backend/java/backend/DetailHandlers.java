// Stand-in written for this project for the app's PHP backend, which can't be had here.
// DetailHandlers: getadvertiseuser.php (Constants.GET_ADVERTISE_USER), the one advert AdvertiseDetails shows.
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class DetailHandlers extends Handlers {

    DetailHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("getadvertiseuser.php", this::advertDetails);
    }

    /**
     * One public advert by id, in the item shape of getalladvertiseuser.php, plus its pages: every image,
     * video and attachment row as {"id","image","title","desc","pdf_link","adv_video"} (adv_video is the row type).
     */
    Reply advertDetails(Req q) {
        Store.Advert a = store.adverts.get(q.str("id", "advId", "adv_id"));
        if (a == null || !store.isPublic(a)) return Reply.of(202, "Advert not found").put("advertise", new JsonArray());
        JsonArray pages = new JsonArray();
        for (Store.AdvImage i : a.images) {
            pages.add(obj("id", i.id, "image", i.image, "title", i.title, "desc", i.desc, "pdf_link", i.pdfLink, "adv_video", i.type));
        }
        JsonObject advert = advertJson(a);
        advert.add("imagedetails", pages);
        return Reply.ok("").put("advertise", arr(advert));
    }
}
