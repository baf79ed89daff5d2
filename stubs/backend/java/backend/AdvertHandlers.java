// Stand-in written for this project for the app's PHP backend, which can't be had here.
// AdvertHandlers: advert lists, posting and deleting (api.md section 4) and the images, PDFs and
// audio rows of an advert (section 5), including the two multipart uploads.
package backend;

import backend.BackendStub.Part;
import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class AdvertHandlers extends Handlers {

    AdvertHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("getalladvertiseuser.php", this::categoryAdverts);
        r.put("getadvertiseprofile.php", this::myAdverts);
        r.put("deleteadvertise.php", this::deleteAdvert);
        r.put("postadvertise.php", this::postAdvert);
        r.put("deleteimage.php", this::deleteImage);
        r.put("deletepdf.php", this::deleteRowPdf);
        r.put("deleteadvertiseimgdetails.php", this::deleteRow);
        r.put("deleteaudio.php", this::deleteAudio);
        r.put("updateadvimage.php", this::updateRow);
    }

    // ---- section 4: adverts -------------------------------------------------------------------

    Reply categoryAdverts(Req q) {
        String catId = q.str("catId", "category_id");
        if (store.category(catId) == null) return Reply.of(201, "Category not found").put("advertise", new JsonArray());
        JsonArray list = new JsonArray();
        for (Store.Advert a : store.adverts.values()) {
            if (store.isPublic(a) && store.inCategory(a, catId)) list.add(advertJson(a));
        }
        if (list.size() == 0) return Reply.of(202, "No adverts in this category yet").put("advertise", list);
        return Reply.ok("").put("advertise", list);
    }

    /** The user's own adverts, newest first (all adverts for an admin), with status "1" approved / "0" pending. */
    Reply myAdverts(Req q) {
        String regId = q.str("regId", "reg_id");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "User not found").put("advertise", new JsonArray());
        List<Store.Advert> mine = new ArrayList<>();
        for (Store.Advert a : store.adverts.values()) if (u.admin || a.regId.equals(regId)) mine.add(0, a);
        JsonArray list = new JsonArray();
        for (Store.Advert a : mine) {
            JsonObject o = advertJson(a);
            String[] names = categoryNames(a);
            o.addProperty("category_name", names[0]);
            o.addProperty("parent_cat_name", names[1]);
            o.addProperty("status", a.status);
            list.add(o);
        }
        if (list.size() == 0) return Reply.of(202, "You have not posted any advert yet").put("advertise", list);
        return Reply.ok("").put("advertise", list);
    }

    /** Deletes the advert with its image files, PDFs, audio rows and the cart rows that point to it. */
    Reply deleteAdvert(Req q) {
        Store.Advert a = store.adverts.get(q.str("advId", "adv_id", "id"));
        if (a == null) return Reply.of(202, "Advert not found");
        for (Store.AdvImage i : a.images) deleteRowFiles(i);
        if (!a.pdf.isEmpty()) store.deleteFile(Store.PDF, a.pdf);
        store.adverts.remove(a.id);
        store.carts.values().removeIf(c -> c.advId.equals(a.id));
        return Reply.ok("Advert deleted");
    }

    /** Multipart upload of the post form (UserClient.uploadadvpdf): stores a pending advert. */
    Reply postAdvert(Req q) {
        String regId = q.str("reg_id", "regId", "regid", "user_id");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "Please log in to post an advert");
        if (u.status == 1) return Reply.of(201, "Your account is blocked");
        String catId = q.str("category_id", "categoryId", "cat_id", "catId", "sub_category_id");
        if (store.category(catId) == null) return Reply.of(202, "Please choose a category");
        String title = q.str("adv_title", "title", "advTitle");
        if (title.isEmpty()) return Reply.of(203, "Please enter a title");
        byte[] image = null;
        String base64 = q.str("image", "default_pdf", "img", "image_one");
        if (!base64.isEmpty()) {
            image = decodeImage(base64);
            if (image == null) return Reply.of(204, "The image could not be read");
        } else if (q.file("image") != null) {
            image = q.file("image").bytes;
        }
        List<Store.Audio> audio;
        try {
            audio = parseAudio(q.str("audio", "audio_data"));
        } catch (Exception e) {
            return Reply.of(205, "The audio list could not be read");
        }

        Store.Advert a = new Store.Advert();
        a.id = store.nextId("advert");
        a.regId = regId;
        a.categoryId = catId;
        a.productId = q.str("product_id", "productId");
        a.index = store.nextIndex();
        a.title = title;
        a.description = q.str("description", "adv_description", "desc");
        a.link = q.str("link", "adv_link", "url");
        a.price = q.str("price");
        a.advUnit = q.str("adv_unit", "price_unit", "priceUnit", "unit");
        a.discount = q.str("discount");
        a.displayTo = or(q.str("display_to", "displayTo"), "both");
        a.dealerPriceFrom = q.str("dealer_price_from");
        a.dealerPriceTo = q.str("dealer_price_to");
        a.dealerPriceUnit = q.str("dealer_price_unit");
        a.dealerPriceValue = q.str("dealer_price_value");
        // the app sends "" when no dealer box is ticked: the dealer price is shown to no one
        a.dealerPriceDisplayTo = or(q.str("dealer_price_display_to", "dealer_display_to", "dealerDisplayTo"), "none");
        a.finalPrice = q.str("final_price", "finalPrice");
        a.flag = or(q.str("flag"), "1");
        a.check = or(q.str("check"), "false");
        a.priceIsSelect = or(q.str("price_is_select", "priceIsSelect"), "false");
        a.status = "0";
        a.created = Store.now();
        if (image != null) {
            Store.AdvImage row = new Store.AdvImage();
            row.id = store.nextId("image");
            row.image = store.saveFile(Store.UPLOADS, "adv_" + a.id + "_" + row.id + extension(image), image);
            a.images.add(row);
        }
        Part pdf = q.file("pdf", "file", "advertise_pdf");
        if (pdf != null) a.pdf = store.saveFile(Store.PDF, pdf.filename.replace(' ', '_'), pdf.bytes);
        for (Store.Audio x : audio) {
            x.id = store.nextId("audio");
            a.audio.add(x);
        }
        store.adverts.put(a.id, a);
        return Reply.ok("Your advert has been posted and will be shown after approval")
                .put("advertise_id", a.id).put("image", a.images.isEmpty() ? "" : a.images.get(0).image).put("pdf", a.pdf);
    }

    // ---- section 5: images / PDF / audio ------------------------------------------------------

    Reply deleteImage(Req q) {
        String imgId = q.str("imgId", "image_id", "id");
        Store.Advert a = store.adverts.get(q.str("advId", "adv_id"));
        if (a == null) a = store.advertOfImage(imgId);
        Store.AdvImage row = a == null ? null : row(a, imgId);
        if (row == null) return Reply.of(202, "Image not found");
        a.images.remove(row);
        deleteRowFiles(row);
        return Reply.ok("Image deleted");
    }

    /** Removes the attachment of an image-detail row. */
    Reply deleteRowPdf(Req q) {
        Object[] found = findRow(q);
        if (found[0] instanceof Reply) return (Reply) found[0];
        Store.AdvImage row = (Store.AdvImage) found[1];
        if (row.pdfLink.isEmpty()) return Reply.of(201, "There is no PDF to delete");
        store.deleteFile(Store.PDF, row.pdfLink);
        row.pdfLink = "";
        return Reply.ok("PDF deleted");
    }

    /** Deletes an image-detail row (image or video) with its files. */
    Reply deleteRow(Req q) {
        Object[] found = findRow(q);
        if (found[0] instanceof Reply) return (Reply) found[0];
        Store.Advert a = (Store.Advert) found[0];
        Store.AdvImage row = (Store.AdvImage) found[1];
        a.images.remove(row);
        deleteRowFiles(row);
        return Reply.ok("Deleted");
    }

    Reply deleteAudio(Req q) {
        String id = q.str("audio_id", "audioId", "id");
        Store.Advert a = store.advertOfAudio(id);
        if (a == null) return Reply.of(202, "Audio not found");
        a.audio.removeIf(x -> x.id.equals(id));
        return Reply.ok("Audio deleted");
    }

    /**
     * Multipart (UserClient.uploadPdf) or JSON: updates the title/description/type of the image-detail row "id"
     * and stores an optional file part "pdf" as its attachment; a base64 "image" (or file part "image") replaces
     * the row's image. Without a row id the row is added to the advert "adv_id".
     */
    Reply updateRow(Req q) {
        String id = q.str("id", "imgId", "image_id");
        Store.Advert a = store.adverts.get(q.str("adv_id", "advId"));
        if (a == null && !id.isEmpty()) a = store.advertOfImage(id);
        if (a == null) return Reply.of(202, "Advert not found");
        if (!checkOwner(q, a)) return Reply.of(203, "This advert belongs to another user");
        Store.AdvImage row = null;
        if (!id.isEmpty() && !id.equals("0")) {
            row = row(a, id);
            if (row == null) return Reply.of(202, "Image not found");
        }
        byte[] image = null;
        String base64 = q.str("image");
        if (!base64.isEmpty()) {
            image = decodeImage(base64);
            if (image == null) return Reply.of(204, "The image could not be read");
        } else if (q.file("image") != null) {
            image = q.file("image").bytes;
        }
        if (row == null) {
            row = new Store.AdvImage();
            row.id = store.nextId("image");
            a.images.add(row);
        }
        String type = q.str("file_type", "fileType", "type");
        if (!type.isEmpty()) row.type = type;
        if (q.opt("title") != null) row.title = q.str("title");
        if (q.opt("desc", "description") != null) row.desc = q.str("desc", "description");
        if (image != null) {
            if (!row.image.isEmpty() && !row.type.toLowerCase().contains("video")) store.deleteFile(Store.UPLOADS, row.image);
            row.image = store.saveFile(Store.UPLOADS, "adv_" + a.id + "_" + row.id + extension(image), image);
        }
        Part file = q.file("pdf", "file");
        if (file != null) {
            if (!row.pdfLink.isEmpty()) store.deleteFile(Store.PDF, row.pdfLink);
            row.pdfLink = store.saveFile(Store.PDF, file.filename.replace(' ', '_'), file.bytes);
        }
        return Reply.ok("Saved").put("id", row.id).put("image", row.image).put("pdf_link", row.pdfLink);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** {advert, row} for the "id"/"adv_id"/"reg_id" request of deletepdf / deleteadvertiseimgdetails, or {error reply}. */
    private Object[] findRow(Req q) {
        String id = q.str("id", "imgId");
        Store.Advert a = store.adverts.get(q.str("adv_id", "advId"));
        if (a == null) a = store.advertOfImage(id);
        Store.AdvImage row = a == null ? null : row(a, id);
        if (row == null) return new Object[]{Reply.of(202, "Image not found")};
        if (!checkOwner(q, a)) return new Object[]{Reply.of(203, "This advert belongs to another user")};
        return new Object[]{a, row};
    }

    /** A reg id in the request, if any, must be the owner's or an admin's. */
    boolean checkOwner(Req q, Store.Advert a) {
        String regId = q.str("reg_id", "regId");
        if (regId.isEmpty() || regId.equals(a.regId)) return true;
        Store.User u = store.user(regId);
        return u != null && u.admin;
    }

    private static Store.AdvImage row(Store.Advert a, String id) {
        for (Store.AdvImage i : a.images) if (i.id.equals(id)) return i;
        return null;
    }

    private void deleteRowFiles(Store.AdvImage row) {
        if (!row.type.toLowerCase().contains("video")) store.deleteFile(Store.UPLOADS, row.image);
        if (!row.pdfLink.isEmpty()) store.deleteFile(Store.PDF, row.pdfLink);
    }

    /** Base64 (MIME, with line breaks, optional data: prefix) to bytes, or null. */
    static byte[] decodeImage(String text) {
        String t = text.trim();
        if (t.startsWith("data:") && t.contains(",")) t = t.substring(t.indexOf(',') + 1);
        try {
            byte[] b = Base64.getMimeDecoder().decode(t);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String extension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return ".png";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return ".gif";
        return ".jpg";
    }

    /** The audio JSON text of the post form: [{"title","embadCode","place","language","duration"}]. */
    static List<Store.Audio> parseAudio(String text) {
        List<Store.Audio> list = new ArrayList<>();
        if (text.isEmpty()) return list;
        JsonArray arr = new JsonParser().parse(text).getAsJsonArray();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            Store.Audio x = new Store.Audio();
            x.title = s(o, "title");
            x.embadCode = s(o, "embadCode").isEmpty() ? s(o, "code") : s(o, "embadCode");
            x.place = s(o, "place");
            x.language = s(o, "language");
            x.duration = s(o, "duration");
            list.add(x);
        }
        return list;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }
}
