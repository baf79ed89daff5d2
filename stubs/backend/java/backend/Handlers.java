// Stand-in written for this project for the app's PHP backend, which can't be had here.
// Handlers: the base of the endpoint handler classes, with the JSON builders shared by them
// (the advert item shape of api.md section 4 among them).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/** Base of the endpoint groups: holds the store and small JSON/number helpers. */
abstract class Handlers {

    protected final Store store;

    Handlers(Store store) {
        this.store = store;
    }

    /** Adds this group's endpoints ("name.php" → handler) to the routes. */
    abstract void register(Map<String, BackendStub.Endpoint> routes);

    /** A JSON object from key/value pairs; String values become strings, Integer numbers, JsonElement as is, null "". */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Integer) o.addProperty(k, (Integer) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** A decimal from a price/quantity text, or null ("", "null", "abc"). */
    static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim().replace(",", ""));
        } catch (Exception e) {
            return null;
        }
    }

    /** qty × price rounded to an integer string ("0" if either is not a number). */
    static String total(String qty, String price) {
        BigDecimal q = decimal(qty), p = decimal(price);
        if (q == null || p == null) return "0";
        return q.multiply(p).setScale(0, RoundingMode.HALF_UP).toBigInteger().toString();
    }

    static boolean validEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** First image row of type image, or null. */
    static Store.AdvImage firstImage(Store.Advert a) {
        for (Store.AdvImage i : a.images) if (!i.type.toLowerCase().contains("video")) return i;
        return null;
    }

    /** The advert item shape of api.md section 4 (every key present). */
    JsonObject advertJson(Store.Advert a) {
        JsonArray audio = new JsonArray();
        for (Store.Audio x : a.audio) {
            audio.add(obj("id", x.id, "advertise_id", a.id, "title", x.title, "embadCode", x.embadCode,
                    "place", x.place, "language", x.language, "duration", x.duration, "audio_status", x.status));
        }
        JsonArray images = new JsonArray();
        for (Store.AdvImage i : a.images) {
            if (!i.type.toLowerCase().contains("video")) images.add(obj("id", i.id, "image", i.image));
        }
        return obj("id", a.id, "reg_id", a.regId, "category_id", a.categoryId, "product_id", a.productId,
                "index", a.index, "adv_title", a.title, "description", a.description, "link", a.link,
                "price", a.price, "discount", a.discount, "final_price", a.finalPrice, "adv_unit", a.advUnit,
                "dealer_price_from", a.dealerPriceFrom, "dealer_price_to", a.dealerPriceTo,
                "dealer_price_unit", a.dealerPriceUnit, "dealer_price_value", a.dealerPriceValue,
                "display_to", a.displayTo, "dealer_price_display_to", a.dealerPriceDisplayTo,
                "user_right_price", a.userRightPrice, "advertise_pdf", a.pdf,
                "audio", audio, "images", images);
    }

    /** Sub-category and parent category names of an advert. */
    String[] categoryNames(Store.Advert a) {
        Store.Category c = store.category(a.categoryId);
        if (c == null) return new String[]{"", ""};
        Store.Category p = store.category(c.parentId);
        return new String[]{c.name, p == null ? "" : p.name};
    }
}
