// Part of the stand-in for the loyalty server that can't be had: what a checkout asks for besides the
// redemption itself: the state and city lists of the shipping address, and the redemption OTP.
package loyaltyserver;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Checkout implements Soap.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Soap.Ops ops) {
        ops.put("GetStateDetailsMobileApp", Checkout::states);
        ops.put("GetCityDetailsMobileApp", Checkout::cities);
        ops.put("SaveAndGetOTPDetails", Checkout::issueOtp);
    }

    /** The states of the country, by name. Every state of the data is in India, CountryID 1. */
    static void states(Store s, Req q, Out out) {
        if (!q.text("CountryID").equals("1")) return;
        for (Rec state : byName(s, "state", "")) {
            out.open("a:State").el("a:StateId", state.str("id")).el("a:StateName", state.str("name")).close("a:State");
        }
    }

    /** The cities of a state, by name. */
    static void cities(Store s, Req q, Out out) {
        for (Rec city : byName(s, "city", q.text("StateId"))) {
            out.open("a:City").el("a:CityId", city.str("id")).el("a:CityName", city.str("name")).close("a:City");
        }
    }

    private static List<Rec> byName(Store s, String kind, String stateId) {
        List<Rec> list = s.where(kind, r -> stateId.isEmpty() || r.str("stateId").equals(stateId));
        list.sort(Comparator.comparing(r -> r.str("name")));
        return list;
    }

    /**
     * Issues a new 6-digit OTP to the member (UserId), records it as an "otp" record (the latest one
     * is the one in force: the app compares what the member types with the OTP it was given) and
     * texts it to MobileNo. The result is the OTP, or 0 for an unknown member.
     */
    static void issueOtp(Store s, Req q, Out out) {
        Rec m = s.member(q.text("UserId"));
        if (m == null) m = s.member(q.text("UserName"));
        if (m == null) {
            out.text(0);
            return;
        }
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        s.add("otp").set("memberId", m.str("id")).set("mobile", q.text("MobileNo")).set("otp", otp).set("date", Store.now());
        s.outbox.add("SMS to " + q.text("MobileNo") + ": " + otp + " is your OTP to confirm your redemption. Do not share it with anyone.");
        out.text(otp);
    }
}
