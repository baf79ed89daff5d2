// Stand-in written for this project for the app's PHP backend, which can't be had here.
// Store: the in-memory data of the stand-in backend, plus loading of the admin-entered seed data
// (stubs/backend/seed.json) and the file folders (seed files read-only, uploads in a temp folder).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * All state of the stand-in backend. Every endpoint reads and changes only this object; tests read it
 * through {@code BackendStub.store()}. Access is synchronized on the Store by the server.
 *
 * <p>Public data (maps keep insertion order and are keyed by the entity's id string):
 * <ul>
 *   <li>{@link #users}: reg id → {@link User} (status 0 active / 1 blocked / 2 deleted, {@code pending} until the
 *       first login after registration, rights, per-user category lock, seen/dismissed advert ids).</li>
 *   <li>{@link #categories}: id → {@link Category}; {@code parentId} "0" = top level, else a sub-category.</li>
 *   <li>{@link #adverts}: id → {@link Advert}, with its {@link AdvImage} rows (images, video ids, attachments)
 *       and {@link Audio} rows. {@code status} "1" approved, "0" pending.</li>
 *   <li>{@link #carts}: cart id → {@link CartRow} (owner in {@code regId}); {@link #cartOf(String)} lists one user's rows.</li>
 *   <li>{@link #microKeys}: id → {@link MicroKey}; {@link #microKeysOf(String)} lists one user's keys by sequence.</li>
 *   <li>{@link #cities}, {@link #sliders}, {@link #links}: admin lists; {@link #settings}: admin switches.</li>
 *   <li>{@link #enquiries}: orders/enquiries recorded by cartEmail.php and getemail.php (the composed mail; nothing is sent).</li>
 *   <li>{@link #outbox}: SMS/mails a real backend would have sent (OTPs); nothing leaves the machine.</li>
 * </ul>
 * Files: {@link #findFile} looks in the writable per-run folder {@link #files} first, then in the seed
 * folder {@link #seedFiles} (stubs/backend/files); {@link #saveFile} and {@link #deleteFile} touch only {@link #files}.
 */
public class Store {

    public static final String UPLOADS = "uploads";
    public static final String PDF = "PdfUploadFolder";

    public static class User {
        public String regId;
        public String name = "";
        public String username = "";      // the mobile number, used to log in
        public String password = "";
        public String email = "";
        public String company = "";
        public String landline = "";      // "telephone" in the profile
        public String city = "";          // free text from registration
        public String state = "";
        public String cityId = "0";       // id in cities, "0" = none (profile)
        public String address = "";
        public String contactNo = "";     // profile contact number (starts as the username)
        public String otherContactNo = "";
        public String otherTelephone = "";
        public String otherEmail = "";
        public String website = "";
        public String otherWebsite = "";
        public String deviceId = "";
        public String tokenId = "";       // push token saved at login/registration
        public String otp = "";           // last OTP generated for this user
        public int status;                // 0 active, 1 blocked, 2 deleted
        public boolean pending;           // registered, first (OTP-verified) login not done yet
        public boolean admin;
        public int displayMyAdvertise = 1;       // 0 = may see "all adverts" (admin)
        public int displayAddUpdateProfile = 1;
        /** Category restriction: empty = none; ["all"] = every category locked; else the open top-level ids. */
        public List<String> categoryLock = new ArrayList<>();
        public Set<String> seenAdverts = new LinkedHashSet<>();
        public Set<String> dismissedAdverts = new LinkedHashSet<>();
        public String created = "";
    }

    public static class Category {
        public String id;
        public String parentId = "0";
        public String name = "";
        public String image = "";
        public int sequence;
        public String status = "open";      // "open" or "lock"
        public String hideOrShow = "show";  // "show" or "hide"
    }

    public static class Advert {
        public String id;
        public String regId;                // owner
        public String categoryId;           // sub-category id
        public String productId = "";
        public String index = "";
        public String title = "";
        public String description = "";
        public String link = "";
        public String price = "";
        public String discount = "";
        public String finalPrice = "";
        public String advUnit = "";
        public String dealerPriceFrom = "";
        public String dealerPriceTo = "";
        public String dealerPriceUnit = "";
        public String dealerPriceValue = "";
        public String displayTo = "both";
        public String dealerPriceDisplayTo = "both";
        public String userRightPrice = "0";
        public String pdf = "";             // file name in PdfUploadFolder, "" = none
        public String status = "0";         // "1" approved, "0" pending
        public String flag = "1";
        public String check = "false";      // "site" checkbox of the post form
        public String priceIsSelect = "false";
        public String created = "";
        public List<AdvImage> images = new ArrayList<>();
        public List<Audio> audio = new ArrayList<>();
    }

    /** An image-detail row of an advert: an uploaded image, or a YouTube id when type contains "video". */
    public static class AdvImage {
        public String id;
        public String image = "";
        public String type = "image";
        public String title = "";
        public String desc = "";
        public String pdfLink = "";         // attachment in PdfUploadFolder, "" = none
    }

    public static class Audio {
        public String id;
        public String title = "";
        public String embadCode = "";
        public String place = "";
        public String language = "";
        public String duration = "";
        public String status = "1";
    }

    public static class CartRow {
        public String cartId;
        public String regId;                // cart owner
        public String advId;
        public String advIndex = "";
        public String categoryId = "";
        public String qty = "1";
        public String note = "";
        public String unit = "";
        public String status = "";          // "Final Order", "Quotation", ...
        public String price = "0";          // unit price taken from the advert
        public String totalPrice = "0";     // qty × price, integer string
        public String created = "";
    }

    public static class Enquiry {
        public String id;
        public String kind;                 // "cart" (cartEmail.php) or "advert" (getemail.php)
        public String fromRegId = "";
        public List<String> to = new ArrayList<>();   // recipient addresses
        public String subject = "";
        public String message = "";
        public Map<String, String> fields = new LinkedHashMap<>();
        public String created = "";
    }

    public static class Message {
        public String channel;              // "sms" or "email"
        public String to;
        public String text;
        public String created = Instant.now().toString();
    }

    public static class MicroKey {
        public String id;
        public String regId;
        public String name = "";
        public int sequence;
    }

    public static class City {
        public String id;
        public String name = "";
    }

    public static class Slider {
        public String id;
        public String image = "";
    }

    public static class Link {
        public String id;                   // integer string (the app uses it as a menu id)
        public String name = "";
        public String desc = "";
        public String status = "active";
        public List<LinkImage> images = new ArrayList<>();
    }

    public static class LinkImage {
        public String id;
        public String image = "";
    }

    public static class Settings {
        public String postButton = "visible";      // select_post_adv.php
        public String cartText = "Add to cart";    // view_cart_adv_detail.php / admin_cart_select.php
        public String cartStatus = "Visible";
        public String pdfName = "Download brochure";
        public String newProductBadge = "visible"; // count_approved_advertise.php
    }

    /** Shape of seed.json. */
    static class Seed {
        Settings settings;
        List<City> cities;
        List<Slider> slider;
        List<Link> links;
        List<Category> categories;
        List<User> users;
        List<Advert> adverts;
        List<MicroKey> microKeys;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Advert> adverts = new LinkedHashMap<>();
    public final Map<String, CartRow> carts = new LinkedHashMap<>();
    public final Map<String, MicroKey> microKeys = new LinkedHashMap<>();
    public final Map<String, City> cities = new LinkedHashMap<>();
    public final Map<String, Slider> sliders = new LinkedHashMap<>();
    public final Map<String, Link> links = new LinkedHashMap<>();
    public final List<Enquiry> enquiries = new ArrayList<>();
    public final List<Message> outbox = new ArrayList<>();
    public Settings settings = new Settings();

    /** Read-only seed files (stubs/backend/files), with sub-folders uploads/ and PdfUploadFolder/. */
    public final Path seedFiles;
    /** Writable per-run folder (a temp dir) where uploads are stored. */
    public final Path files;

    private final Map<String, Integer> counters = new HashMap<>();

    /** Loads seed.json (may be null for an empty store) and sets up the files folders. */
    public Store(Path seedJson, Path seedFiles) {
        this.seedFiles = seedFiles;
        try {
            this.files = Files.createTempDirectory("backend-files");
            Files.createDirectories(files.resolve(UPLOADS));
            Files.createDirectories(files.resolve(PDF));
            if (seedJson != null && Files.exists(seedJson)) {
                load(new String(Files.readAllBytes(seedJson), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        Seed seed = new Gson().fromJson(root, Seed.class);
        if (seed.settings != null) settings = seed.settings;
        if (seed.cities != null) seed.cities.forEach(c -> cities.put(bump("city", c.id), c));
        if (seed.slider != null) seed.slider.forEach(s -> sliders.put(bump("slider", s.id), s));
        if (seed.links != null) seed.links.forEach(l -> links.put(bump("link", l.id), l));
        if (seed.categories != null) seed.categories.forEach(c -> categories.put(bump("category", c.id), c));
        if (seed.users != null) seed.users.forEach(u -> users.put(bump("user", u.regId), u));
        if (seed.adverts != null) seed.adverts.forEach(a -> adverts.put(bump("advert", a.id), a));
        if (seed.microKeys != null) seed.microKeys.forEach(m -> microKeys.put(bump("microkey", m.id), m));
        // Rows inside lists may come without ids: bump the explicit ones first, then number the rest.
        for (Link l : links.values()) l.images.forEach(i -> { if (i.id != null) bump("linkimage", i.id); });
        for (Advert a : adverts.values()) {
            a.images.forEach(i -> { if (i.id != null) bump("image", i.id); });
            a.audio.forEach(x -> { if (x.id != null) bump("audio", x.id); });
        }
        for (Link l : links.values()) l.images.forEach(i -> { if (i.id == null) i.id = nextId("linkimage"); });
        for (Advert a : adverts.values()) {
            a.images.forEach(i -> { if (i.id == null) i.id = nextId("image"); });
            a.audio.forEach(x -> { if (x.id == null) x.id = nextId("audio"); });
            if (a.index == null || a.index.isEmpty()) a.index = nextIndex();
        }
    }

    private String bump(String kind, String id) {
        if (id == null) throw new IllegalArgumentException("seed " + kind + " without id");
        try {
            counters.merge(kind, Integer.parseInt(id), Math::max);
        } catch (NumberFormatException ignored) {
            // non-numeric ids are kept as they are
        }
        return id;
    }

    /** Next free id (integer string) for a kind: user, category, advert, image, audio, cart, microkey, enquiry, ... */
    public synchronized String nextId(String kind) {
        int next = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, next);
        return String.valueOf(next);
    }

    /** Next advert index (one more than the highest numeric index in use). */
    public String nextIndex() {
        int max = 0;
        for (Advert a : adverts.values()) {
            try {
                max = Math.max(max, Integer.parseInt(a.index));
            } catch (NumberFormatException ignored) {
                // opaque index
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- look-ups ----------------------------------------------------------------------------

    /** The user with this reg id, or null (also for the guest "0"). */
    public User user(String regId) {
        return regId == null ? null : users.get(regId);
    }

    /** The first admin user, or null. */
    public User admin() {
        return users.values().stream().filter(u -> u.admin && u.status != 2).findFirst().orElse(null);
    }

    /** Finds a user by login name: username (mobile), email or profile contact number. */
    public User findLogin(String login) {
        if (login == null || login.trim().isEmpty()) return null;
        String l = login.trim();
        for (User u : users.values()) {
            if (u.status == 2) continue;
            if (l.equals(u.username) || l.equals(u.contactNo) || (!u.email.isEmpty() && l.equalsIgnoreCase(u.email))) return u;
        }
        return null;
    }

    public Category category(String id) {
        return id == null ? null : categories.get(id);
    }

    /** Visible children of a category ("0" = top level), by sequence. */
    public List<Category> children(String parentId) {
        return categories.values().stream()
                .filter(c -> c.parentId.equals(parentId))
                .sorted(Comparator.comparingInt((Category c) -> c.sequence).thenComparing(c -> c.name))
                .collect(Collectors.toList());
    }

    /** True if the advert's category is the given category or one of its sub-categories. */
    public boolean inCategory(Advert a, String categoryId) {
        if (a.categoryId.equals(categoryId)) return true;
        Category c = category(a.categoryId);
        return c != null && c.parentId.equals(categoryId);
    }

    /** Approved adverts of active owners: what the public lists show. */
    public boolean isPublic(Advert a) {
        User owner = user(a.regId);
        return "1".equals(a.status) && (owner == null || owner.status == 0);
    }

    /** Number of public adverts in a category and its sub-categories. */
    public int advertCount(String categoryId) {
        return (int) adverts.values().stream().filter(a -> isPublic(a) && inCategory(a, categoryId)).count();
    }

    public Advert advertOfImage(String imageId) {
        for (Advert a : adverts.values()) for (AdvImage i : a.images) if (i.id.equals(imageId)) return a;
        return null;
    }

    public Advert advertOfAudio(String audioId) {
        for (Advert a : adverts.values()) for (Audio x : a.audio) if (x.id.equals(audioId)) return a;
        return null;
    }

    /** One user's cart rows in insertion order. */
    public List<CartRow> cartOf(String regId) {
        return carts.values().stream().filter(r -> r.regId.equals(regId)).collect(Collectors.toList());
    }

    /** One user's micro keys by sequence. */
    public List<MicroKey> microKeysOf(String regId) {
        return microKeys.values().stream().filter(m -> m.regId.equals(regId))
                .sorted(Comparator.comparingInt(m -> m.sequence)).collect(Collectors.toList());
    }

    /** Name of a city id, or "" when unknown / "0". */
    public String cityName(String cityId) {
        City c = cityId == null ? null : cities.get(cityId);
        return c == null ? "" : c.name;
    }

    // ---- files -------------------------------------------------------------------------------

    /** A file of folder ("uploads" or "PdfUploadFolder"): the writable folder first, then the seed folder; null if absent. */
    public Path findFile(String folder, String name) {
        if (!safeName(name)) return null;
        for (Path base : new Path[]{files, seedFiles}) {
            if (base == null) continue;
            Path p = base.resolve(folder).resolve(name);
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    /** Stores bytes in the writable folder under a free name derived from the suggested one; returns the stored name. */
    public String saveFile(String folder, String suggested, byte[] data) {
        String name = suggested == null ? "" : suggested.replaceAll("[^A-Za-z0-9._-]", "_");
        if (!safeName(name)) name = "file_" + nextId("file");
        String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        int n = 1;
        while (findFile(folder, name) != null) name = stem + "_" + (++n) + ext;
        try {
            Files.write(files.resolve(folder).resolve(name), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return name;
    }

    /** Deletes a file from the writable folder (seed files are never deleted). */
    public void deleteFile(String folder, String name) {
        if (!safeName(name)) return;
        try {
            Files.deleteIfExists(files.resolve(folder).resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static boolean safeName(String name) {
        return name != null && !name.isEmpty() && !name.startsWith(".") && !name.contains("/") && !name.contains("\\");
    }

    static String now() {
        return Instant.now().toString();
    }
}
