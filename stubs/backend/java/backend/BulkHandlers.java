// Stand-in written for this project for the app's PHP backend, which can't be had here.
// BulkHandlers: the bulk image upload of AddBulkImages (bulkuploadadvtwo.php).
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BulkHandlers extends Handlers {

    BulkHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("bulkuploadadvtwo.php", this::bulkUpload);
    }

    /**
     * {"reg_id", "category_id" (the chosen sub-category), "images": [base64, ...]}: each image becomes a
     * pending advert of the user in that category, titled with the category name, holding the image.
     * Nothing is stored unless every image can be read.
     */
    Reply bulkUpload(Req q) {
        String regId = q.str("reg_id", "regId");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "Please log in to upload images");
        if (u.status == 1) return Reply.of(201, "Your account is blocked");
        Store.Category c = store.category(q.str("category_id", "catId"));
        if (c == null) return Reply.of(202, "Please choose a category");
        String text = q.str("images");
        JsonArray list = text.startsWith("[") ? new JsonParser().parse(text).getAsJsonArray() : new JsonArray();
        if (list.size() == 0) return Reply.of(203, "Please select images");
        List<byte[]> images = new ArrayList<>();
        for (JsonElement e : list) {
            byte[] image = e.isJsonPrimitive() ? AdvertHandlers.decodeImage(e.getAsString()) : null;
            if (image == null) return Reply.of(204, "An image could not be read");
            images.add(image);
        }
        JsonArray ids = new JsonArray();
        for (byte[] image : images) {
            Store.Advert a = new Store.Advert();
            a.id = store.nextId("advert");
            a.regId = regId;
            a.categoryId = c.id;
            a.index = store.nextIndex();
            a.title = c.name;
            a.status = "0";
            a.created = Store.now();
            Store.AdvImage row = new Store.AdvImage();
            row.id = store.nextId("image");
            row.image = store.saveFile(Store.UPLOADS, "adv_" + a.id + "_" + row.id + AdvertHandlers.extension(image), image);
            a.images.add(row);
            store.adverts.put(a.id, a);
            ids.add(new JsonPrimitive(a.id));
        }
        return Reply.ok(images.size() + " images uploaded. They will be visible after approval").put("advertise_id", ids);
    }
}
