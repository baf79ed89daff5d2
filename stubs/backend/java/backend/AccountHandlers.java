// Stand-in written for this project for the app's PHP backend, which can't be had here.
// AccountHandlers: accounts, login and OTP (api.md section 1), profile/users/cities (section 7)
// and micro keys (section 8, plus addmicrokey.php).
package backend;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;
import com.google.gson.JsonArray;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class AccountHandlers extends Handlers {

    private final SecureRandom random = new SecureRandom();

    AccountHandlers(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, BackendStub.Endpoint> r) {
        r.put("login.php", this::login);
        r.put("register_user.php", this::registerUser);
        r.put("get_otp_for_forgotpassword.php", this::otpForForgotPassword);
        r.put("resetpassword.php", this::resetPassword);
        r.put("getuserstatus.php", this::userStatus);
        r.put("getuserrights.php", this::userRights);
        r.put("getuserprofile.php", this::userProfile);
        r.put("updateuser.php", this::updateUser);
        r.put("getcity.php", this::cities);
        r.put("getactiveuser.php", this::activeUsers);
        r.put("getmicrokey.php", this::microKeys);
        r.put("addmicrokey.php", this::addMicroKey);
        r.put("deletemicrokey.php", this::deleteMicroKey);
        r.put("updatemicrokey.php", this::updateMicroKey);
        r.put("updatesequence.php", this::updateSequence);
    }

    // ---- section 1: account / login / OTP ------------------------------------------------------

    Reply login(Req q) {
        String login = q.str("email", "username", "userName", "mobile");
        String password = q.opt("password");
        Store.User u = store.findLogin(login);
        if (blank(login) || password == null || password.isEmpty()) return Reply.of(201, "Please enter username and password");
        if (u == null || !u.password.equals(password)) return Reply.of(202, "Invalid username or password");
        // A blocked user still signs in: getuserstatus.php tells the app, which then refuses the cart.
        String token = q.str("tokenId");
        if (!token.isEmpty()) u.tokenId = token;
        u.pending = false;   // first login after the OTP check activates the account
        return Reply.ok("Login successful").put("regid", u.regId).put("name", u.name)
                .put("username", u.username).put("email", u.email).put("contact_no", u.contactNo);
    }

    Reply registerUser(Req q) {
        String name = q.str("name"), username = q.str("username", "mobile"), password = q.opt("password");
        String email = q.str("email"), otpType = q.str("send_otp_type").toLowerCase();
        if (blank(name) || blank(username) || password == null || password.isEmpty()) {
            return Reply.of(201, "Name, mobile number and password are required");
        }
        if (!username.matches("\\+?[0-9]{10,13}")) return Reply.of(201, "Please enter a valid mobile number");
        if (otpType.isEmpty()) otpType = "sms";
        if (!otpType.equals("sms") && !otpType.equals("email") && !otpType.equals("both")) {
            return Reply.of(201, "Unknown OTP type " + otpType);
        }
        if (!email.isEmpty() && !validEmail(email)) return Reply.of(204, "Please enter a valid email address");
        if (!otpType.equals("sms") && email.isEmpty()) return Reply.of(205, "An email address is needed to send the OTP by email");
        Store.User u = null;
        for (Store.User x : store.users.values()) {
            if (x.status == 2) continue;
            if (x.username.equals(username)) {
                if (!x.pending) return Reply.of(203, "This mobile number is already registered");
                u = x;   // registration not finished: register again with the new details
            } else if (!email.isEmpty() && x.email.equalsIgnoreCase(email)) {
                return Reply.of(204, "This email address is already registered");
            }
        }
        if (u == null) {
            u = new Store.User();
            u.regId = store.nextId("user");
            u.created = Store.now();
            store.users.put(u.regId, u);
        }
        u.name = name;
        u.username = username;
        u.contactNo = username;
        u.password = password;
        u.email = email;
        u.company = q.str("company_name");
        u.landline = q.str("landline_no");
        u.city = q.str("city");
        u.state = q.str("state");
        u.deviceId = q.str("deviceId");
        u.tokenId = q.str("tokenId");
        u.status = 0;
        u.pending = true;
        u.otp = newOtp();
        sendOtp(u, otpType);
        return Reply.ok("OTP sent").put("otpNumber", u.otp).put("regId", u.regId);
    }

    Reply otpForForgotPassword(Req q) {
        String username = q.str("username", "mobile"), email = q.str("email");
        String otpType = q.str("send_otp_type").toLowerCase();
        if (blank(username)) return Reply.of(201, "Please enter your mobile number");
        Store.User u = null;
        for (Store.User x : store.users.values()) if (x.status != 2 && x.username.equals(username)) u = x;
        if (u == null) return Reply.of(202, "This mobile number is not registered");
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.email)) return Reply.of(203, "The email address does not match this account");
        if (u.status == 1) return Reply.of(204, "Your account is blocked. Please contact the admin.");
        if (!otpType.equals("email") && !otpType.equals("both")) otpType = "sms";
        if (!otpType.equals("sms") && u.email.isEmpty()) return Reply.of(205, "No email address is stored for this account");
        u.otp = newOtp();
        sendOtp(u, otpType);
        return Reply.ok("OTP sent").put("regId", u.regId).put("otp", u.otp);
    }

    Reply resetPassword(Req q) {
        Store.User u = store.user(q.str("reg_id", "regId"));
        String password = q.opt("new_password", "password");
        if (u == null || u.status == 2) return Reply.of(202, "User not found");
        if (password == null || password.isEmpty()) return Reply.of(201, "Please enter the new password");
        u.password = password;
        return Reply.ok("Your password has been changed");
    }

    Reply userStatus(Req q) {
        String regId = q.str("regId", "reg_id");
        if (regId.isEmpty() || regId.equals("0")) return Reply.ok("Guest").put("userstatus", arr(obj("user_status", 0)));
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) {
            return Reply.of(202, "This account no longer exists").put("userstatus", arr(obj("user_status", 2)));
        }
        return Reply.ok(u.status == 1 ? "Your account is blocked" : "Active")
                .put("userstatus", arr(obj("user_status", u.status)));
    }

    Reply userRights(Req q) {
        String regId = q.str("regId", "reg_id");
        Store.User admin = store.admin();
        int adminId = admin == null ? 0 : toInt(admin.regId) == null ? 0 : toInt(admin.regId);
        int myAdv = 1, profile = 1;
        if (!regId.isEmpty() && !regId.equals("0")) {
            Store.User u = store.user(regId);
            if (u == null || u.status == 2) return Reply.of(202, "User not found");
            myAdv = u.displayMyAdvertise;
            profile = u.displayAddUpdateProfile;
        }
        return Reply.ok("").put("UserRights", arr(obj("display_my_advertise", myAdv,
                "display_add_update_profile", profile, "reg_id", adminId)));
    }

    private String newOtp() {
        return String.format("%04d", random.nextInt(10000));
    }

    /** Records the OTP SMS and/or mail in the outbox (nothing is sent). */
    private void sendOtp(Store.User u, String type) {
        if (type.equals("sms") || type.equals("both")) message("sms", u.username, "Your OTP is: " + u.otp + " PhoneDemo");
        if ((type.equals("email") || type.equals("both")) && !u.email.isEmpty()) {
            message("email", u.email, "Dear " + u.name + ", your OTP is: " + u.otp);
        }
    }

    private void message(String channel, String to, String text) {
        Store.Message m = new Store.Message();
        m.channel = channel;
        m.to = to;
        m.text = text;
        store.outbox.add(m);
    }

    // ---- section 7: profile / users / cities --------------------------------------------------

    Reply userProfile(Req q) {
        Store.User u = store.user(q.str("regId", "reg_id"));
        if (u == null || u.status == 2) return Reply.of(202, "User not found");
        String cityName = u.cityId.equals("0") || store.cityName(u.cityId).isEmpty() ? u.city : store.cityName(u.cityId);
        return Reply.ok("").put("userprofile", arr(obj("name", u.name, "address", u.address, "cityid", u.cityId,
                "cityname", cityName, "company_name", u.company, "contact_no", u.contactNo,
                "other_contact_no", u.otherContactNo, "telephone", u.landline, "other_telephone", u.otherTelephone,
                "email", u.email, "other_email", u.otherEmail, "website", u.website, "other_website", u.otherWebsite)));
    }

    Reply updateUser(Req q) {
        Store.User u = store.user(q.str("regId", "reg_id"));
        if (u == null || u.status == 2) return Reply.of(202, "User not found");
        String name = q.opt("name");
        if (name != null && name.trim().isEmpty()) return Reply.of(201, "Please enter your name");
        String email = q.opt("email");
        if (email != null && !email.trim().isEmpty()) {
            if (!validEmail(email.trim())) return Reply.of(203, "Please enter a valid email address");
            for (Store.User x : store.users.values()) {
                if (x != u && x.status != 2 && x.email.equalsIgnoreCase(email.trim())) {
                    return Reply.of(203, "This email address is used by another account");
                }
            }
        }
        String cityId = q.opt("cityId", "city_id");
        if (cityId != null && !cityId.trim().isEmpty() && !cityId.trim().equals("0") && !store.cities.containsKey(cityId.trim())) {
            return Reply.of(204, "Unknown city");
        }
        if (name != null) u.name = name.trim();
        if (cityId != null) {
            u.cityId = cityId.trim().isEmpty() ? "0" : cityId.trim();
            if (!u.cityId.equals("0")) u.city = store.cityName(u.cityId);
        }
        if (email != null) u.email = email.trim();
        if (q.opt("address") != null) u.address = q.str("address");
        if (q.opt("companyName") != null) u.company = q.str("companyName");
        if (q.opt("contactNo") != null) u.contactNo = q.str("contactNo");
        if (q.opt("otherContactNo") != null) u.otherContactNo = q.str("otherContactNo");
        if (q.opt("telephone") != null) u.landline = q.str("telephone");
        if (q.opt("otherTelephone") != null) u.otherTelephone = q.str("otherTelephone");
        if (q.opt("otherEmail") != null) u.otherEmail = q.str("otherEmail");
        if (q.opt("website") != null) u.website = q.str("website");
        if (q.opt("otherWebsite") != null) u.otherWebsite = q.str("otherWebsite");
        return Reply.ok("Your profile has been updated").put("name", u.name);
    }

    Reply cities(Req q) {
        JsonArray list = new JsonArray();
        store.cities.values().stream().sorted(Comparator.comparing(c -> c.name))
                .forEach(c -> list.add(obj("city_id", c.id, "city_name", c.name)));
        if (list.size() == 0) return Reply.of(202, "No cities").put("city", list);
        return Reply.ok("").put("city", list);
    }

    Reply activeUsers(Req q) {
        JsonArray list = new JsonArray();
        for (Store.User u : store.users.values()) {
            if (u.status == 2 || u.pending) continue;
            list.add(obj("reg_id", u.regId, "name", u.name, "username", u.username, "email", u.email,
                    "company_name", u.company, "status", u.status));
        }
        if (list.size() == 0) return Reply.of(202, "No users").put("user", list);
        return Reply.ok("").put("user", list);
    }

    // ---- section 8: micro keys ----------------------------------------------------------------

    Reply microKeys(Req q) {
        String regId = q.str("regId", "reg_id");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "User not found");
        JsonArray list = new JsonArray();
        for (Store.MicroKey m : store.microKeysOf(regId)) {
            list.add(obj("id", m.id, "microkey", m.name, "sequence", String.valueOf(m.sequence)));
        }
        if (list.size() == 0) return Reply.of(202, "No micro keys yet").put("microkey", list);
        return Reply.ok("").put("microkey", list);
    }

    Reply addMicroKey(Req q) {
        String regId = q.str("regId", "reg_id", "regid");
        String name = q.str("mkName", "microkey", "microKey", "name", "mk_name");
        Store.User u = store.user(regId);
        if (u == null || u.status == 2) return Reply.of(201, "User not found");
        if (name.isEmpty()) return Reply.of(201, "Please enter the micro key");
        List<Store.MicroKey> mine = store.microKeysOf(regId);
        for (Store.MicroKey m : mine) if (m.name.equalsIgnoreCase(name)) return Reply.of(203, "This micro key already exists");
        Store.MicroKey m = new Store.MicroKey();
        m.id = store.nextId("microkey");
        m.regId = regId;
        m.name = name;
        m.sequence = mine.stream().mapToInt(x -> x.sequence).max().orElse(0) + 1;
        store.microKeys.put(m.id, m);
        return Reply.ok("Micro key added").put("id", m.id).put("sequence", String.valueOf(m.sequence));
    }

    Reply deleteMicroKey(Req q) {
        Store.MicroKey m = store.microKeys.get(q.str("microId", "id"));
        if (m == null) return Reply.of(202, "Micro key not found");
        store.microKeys.remove(m.id);
        int seq = 1;   // keep the owner's sequences 1..n
        for (Store.MicroKey x : store.microKeysOf(m.regId)) x.sequence = seq++;
        return Reply.ok("Micro key deleted");
    }

    Reply updateMicroKey(Req q) {
        Store.MicroKey m = store.microKeys.get(q.str("microId", "id"));
        String name = q.str("mkName", "microkey", "name");
        if (m == null) return Reply.of(202, "Micro key not found");
        if (name.isEmpty()) return Reply.of(201, "Please enter the micro key");
        m.name = name;
        return Reply.ok("Micro key updated");
    }

    Reply updateSequence(Req q) {
        Store.MicroKey m1 = store.microKeys.get(q.str("microId1")), m2 = store.microKeys.get(q.str("microId2"));
        Integer s1 = toInt(q.str("sequence1")), s2 = toInt(q.str("sequence2"));
        if (s1 == null || s2 == null) return Reply.of(201, "Sequences must be numbers");
        if (m1 == null || m2 == null) return Reply.of(202, "Micro key not found");
        m1.sequence = s1;
        m2.sequence = s2;
        return Reply.ok("Sequence updated");
    }
}
