// Stand-in written for this project for the app's PHP backend, which can't be had here.
// AdvertEditHandlers: the endpoints of the advert edit screens: saving the edit form
// (UserAdvDataUpdate), replacing one advert image (UpdatePhotoActivity) and listing an advert's
// image-detail rows (UserAdvMultipleImagesListWithDetails).
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;

import java.util.Map;

class AdvertEditHandlers extends AdvertHandlers {

    AdvertEditHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("updateadvertise.php", this::updateAdvert);
        r.put("updateadvertiseimage.php", this::updateRow);
        r.put("advimagelistview.php", this::imageRows);
    }

    /** The edit form's text fields and prices of the advert "advId", saved by its owner or an admin ("regId"). */
    Reply updateAdvert(Req q) {
        Store.Advert a = store.adverts.get(q.str("advId", "adv_id"));
        if (a == null) return Reply.of(202, "Advert not found");
        if (!checkOwner(q, a)) return Reply.of(203, "This advert belongs to another user");
        String title = q.str("adv_title");
        if (title.isEmpty()) return Reply.of(201, "Please enter a title");
        a.title = title;
        a.description = q.str("description");
        a.productId = q.str("product_id");
        a.link = q.str("link");
        a.price = q.str("price");
        a.advUnit = q.str("adv_unit");
        a.discount = q.str("discount");
        a.finalPrice = q.str("final_price");
        a.displayTo = q.str("display_to").isEmpty() ? "both" : q.str("display_to");
        a.dealerPriceFrom = q.str("dealer_price_from");
        a.dealerPriceTo = q.str("dealer_price_to");
        a.dealerPriceUnit = q.str("dealer_price_unit");
        a.dealerPriceValue = q.str("dealer_price_value");
        // The price screen leaves it empty when neither dealer box is ticked.
        a.dealerPriceDisplayTo = q.str("dealer_price_display_to").isEmpty() ? "none" : q.str("dealer_price_display_to");
        return Reply.ok("Advertisement updated");
    }

    /** The image-detail rows of the advert "adv_id" in the AdvUserOwnImage shape; 202 when it has none. */
    Reply imageRows(Req q) {
        Store.Advert a = store.adverts.get(q.str("adv_id", "advId"));
        JsonArray list = new JsonArray();
        if (a == null) return Reply.of(202, "Advert not found").put("images", list);
        for (Store.AdvImage i : a.images) {
            list.add(obj("id", i.id, "adv_id", a.id, "reg_id", a.regId, "cat_id", a.categoryId, "image", i.image,
                    "title", i.title, "desc", i.desc, "pdf_link", i.pdfLink, "adv_video", i.type,
                    "advFullFileName", i.pdfLink));
        }
        if (list.size() == 0) return Reply.of(202, "No images for this advert yet").put("images", list);
        return Reply.ok("").put("images", list);
    }
}
