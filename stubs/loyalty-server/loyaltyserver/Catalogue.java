// Part of the stand-in for the loyalty server that can't be had: e-vouchers, redemptions and bank transfers.
package loyaltyserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Catalogue implements Soap.Area {

    @Override
    public void register(Soap.Ops ops) {
        ops.put("GetCatalogueDetails", 6, Catalogue::catalogue);
        ops.put("GetCatalogueDetails", 0, Catalogue::wishlistAdd);
        // also serves the voucher redemption, whose operation name is this one plus a suffix
        ops.put("SaveCatalogueRedemptionDetails", 51, Catalogue::redeem);
        ops.put("SaveCatalogueRedemptionDetails", 4, Catalogue::bankTransfer);
        ops.put("SendCatalogueRedemptionAlertMobileApp", Catalogue::merchantAlert);
        ops.put("SendSMSForSuccessfulRedemptionMobileApp", Catalogue::memberSms);
    }

    /**
     * CatalogueType 4: e-vouchers, page StartIndex (1-based) of NoOfRows, with the fixed-points choices
     * of every e-voucher (the app keeps the first page's choices for all pages).
     */
    static void catalogue(Store s, Req q, Out out) throws Soap.Fault {
        if (q.num("CatalogueType", 0) != 4) throw new Soap.Fault("catalogue type " + q.text("CatalogueType") + " is not served");
        List<Rec> page = Transactions.page(s.all("voucher"), q.num("StartIndex", 1), q.num("NoOfRows", 20));
        out.open("a:ObjCatalogueFixedPoints");
        for (Rec v : s.all("voucher")) {
            if (v.num("type") == 1) continue;
            for (String points : v.str("fixed").split("\\s*,\\s*")) {
                out.open("a:CatalogueFixedPoints").el("a:FixedPoints", points).el("a:ProductCode", v.str("code")).close("a:CatalogueFixedPoints");
            }
        }
        out.close("a:ObjCatalogueFixedPoints").open("a:ObjCatalogueList");
        for (Rec v : page) {
            Rec category = s.find("category", "id", v.str("categoryId"));
            out.open("a:Catalogue")
                    .el("a:CatalogueId", v.str("id"))
                    .el("a:CatogoryId", v.str("categoryId"))
                    .el("a:CatogoryName", category == null ? "" : category.str("name"))
                    .el("a:CountryCurrencyCode", "INR")
                    .el("a:DeliveryType", v.str("delivery"))
                    .el("a:ProductCode", v.str("code"))
                    .el("a:ProductDesc", v.str("desc"))
                    .el("a:ProductImage", v.str("image"))
                    .el("a:ProductName", v.str("name"))
                    .el("a:Product_type", v.num("type"))
                    .el("a:VendorId", v.str("vendorId"))
                    .el("a:VendorName", v.str("vendorName"))
                    .el("a:max_points", v.str("max"))
                    .el("a:min_points", v.str("min"))
                    .close("a:Catalogue");
        }
        out.close("a:ObjCatalogueList");
    }

    /**
     * Adds a catalogue product, or an e-voucher amount (CashValue), to the member's wishlist.
     * ReturnMessage = the new entry's id, "1~exist" when already there, 0 for an unknown item.
     */
    static void wishlistAdd(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec v = s.find("voucher", "id", q.text("CatalogueId"));
        Rec p = v != null ? v : s.find("product", "id", q.text("CatalogueId"));
        long points = v != null ? (long) Transactions.parse(q.text("CashValue")) : p == null ? 0 : p.num("points");
        if (m == null || p == null || points <= 0) {
            out.el("ReturnMessage", 0);
        } else if (s.of("wishlist", m).stream().anyMatch(w -> w.str("catalogueId").equals(p.str("id")) && w.num("points") == points)) {
            out.el("ReturnMessage", "1~exist");
        } else {
            Rec w = s.add("wishlist").set("memberId", m.str("id")).set("catalogueId", p.str("id"))
                    .set("type", v != null ? 4 : 1).set("points", points).set("date", Store.now());
            out.el("ReturnMessage", w.str("id"));
        }
    }

    /**
     * Redeems the listed items, priced by the server: a catalogue product (by CatalogueId, else
     * ProductCode) at its points x NoOfQuantity; an e-voucher (request with ReceiverEmail) at the
     * chosen PointsRequired, which must fit its min..max or fixed choices; a dream gift (DreamGiftId)
     * at its points. Takes the total plus TDS off the balance and records each item in the
     * redemption history under one reference. ReturnMessage "<ref>-1" = done; "<ref>-00" = member
     * deactivated; "0-0" = refused (unknown item, bad amount, not enough points).
     */
    static void redeem(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        List<Element> items = q.all("Catalogue");
        if (m == null || items.isEmpty()) {
            out.el("ReturnMessage", "0-0");
            return;
        }
        if (!m.flag("active")) {
            out.el("ReturnMessage", ref(s) + "-00");
            return;
        }
        boolean voucherRequest = Req.first(q.body, "ReceiverEmail") != null;
        List<Rec> lines = new ArrayList<>();
        long debit = 0;
        for (Element item : items) {
            Rec line = priced(s, m, item, voucherRequest);
            if (line == null) {
                out.el("ReturnMessage", "0-0");
                return;
            }
            line.set("tdsPoints", line.num("points") * m.num("tds") / 100);
            debit += line.num("points") + line.num("tdsPoints");
            lines.add(line);
        }
        if (debit > m.num("points")) {
            out.el("ReturnMessage", "0-0");
            return;
        }
        String ref = ref(s);
        for (Rec line : lines) record(s, m, ref, line);
        if (voucherRequest) {
            s.outbox.add("E-mail to " + q.text("ReceiverEmail") + ": Dear " + q.text("ReceiverName") + ", your e-voucher "
                    + lines.get(0).str("name") + " worth " + lines.get(0).num("points") + " (ref " + ref + ") is on its way.");
        }
        out.el("ReturnMessage", ref + "-1");
    }

    // One redemption line for a requested item, or null when the item is unknown or its amount not allowed.
    private static Rec priced(Store s, Rec m, Element item, boolean voucherRequest) {
        long asked = (long) Transactions.parse(Req.text(item, "PointsRequired"));
        long qty = Math.max(1, (long) Transactions.parse(Req.text(item, "NoOfQuantity")));
        if (voucherRequest) {
            Rec v = s.find("voucher", "id", Req.text(item, "CatalogueId"));
            boolean allowed = v != null && (v.num("type") == 1 ? asked >= v.num("min") && asked <= v.num("max")
                    : Arrays.asList(v.str("fixed").split("\\s*,\\s*")).contains(String.valueOf(asked)));
            return !allowed ? null : line(v.str("id"), v.str("code"), v.str("name"), categoryName(s, v.str("categoryId")), 1, asked, 4);
        }
        if (!Req.text(item, "DreamGiftId").isEmpty()) {
            Rec g = null;
            for (Rec r : s.of("dreamgift", m)) if (r.str("id").equals(Req.text(item, "DreamGiftId"))) g = r;
            boolean allowed = g != null && !g.str("status").equals("Redeemed") && !g.str("status").equals("Cancelled");
            return !allowed ? null : line("0", "DG" + g.str("id"), g.str("name"), g.str("type"), 1, g.num("points"), 3);
        }
        Rec p = s.find("product", "id", Req.text(item, "CatalogueId"));
        if (p == null) p = s.find("product", "code", Req.text(item, "ProductCode"));
        return p == null ? null : line(p.str("id"), p.str("code"), p.str("name"), categoryName(s, p.str("categoryId")), qty, qty * p.num("points"), 1);
    }

    private static Rec line(String catalogueId, String code, String name, String category, long qty, long points, int type) {
        return new Rec().set("catalogueId", catalogueId).set("code", code).set("name", name).set("category", category)
                .set("quantity", qty).set("points", points).set("type", type);
    }

    /**
     * Transfers NoOfPointsDebit points to the member's verified bank account (plus TDS). ReturnMessage
     * "<ref>-1" = done, "BANK ACCOUNT NOT VERIFIED", "<ref>-00" deactivated, "<ref>-01" PAN pending,
     * "<ref>-02" PAN rejected, "-1~<reason>" refused.
     */
    static void bankTransfer(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        long amount = (long) Transactions.parse(q.text("NoOfPointsDebit"));
        String answer;
        if (m == null) answer = "-1~Unknown member";
        else if (!m.str("bankStatus").equals("1")) answer = "BANK ACCOUNT NOT VERIFIED";
        else if (!m.flag("active")) answer = ref(s) + "-00";
        else if (m.str("pan").equals("0")) answer = ref(s) + "-01";
        else if (m.str("pan").equals("2")) answer = ref(s) + "-02";
        else if (amount <= 0 || amount + amount * m.num("tds") / 100 > m.num("points")) answer = "-1~Insufficient point balance";
        else {
            String ref = ref(s);
            answer = ref + "-1";
            record(s, m, ref, new Rec().set("catalogueId", q.text("CatalogueId")).set("code", "BT")
                    .set("name", "Bank Transfer").set("quantity", 1).set("points", amount).set("type", 5)
                    .set("tdsPoints", amount * m.num("tds") / 100).set("account", m.str("accountNumber")));
        }
        out.el("ReturnMessage", answer);
    }

    /** Records a redemption line and takes its points (and TDS) off the member's balance. */
    static Rec record(Store s, Rec m, String ref, Rec line) {
        Rec r = s.add("redemption");
        r.putAll(line);
        r.set("memberId", m.str("id")).set("ref", ref).set("date", Store.now()).set("status", "Pending")
                .set("tds", m.num("tds")).set("tdsStatus", r.num("tdsPoints") > 0 ? "Not Processed" : "");
        long debit = r.num("points") + r.num("tdsPoints");
        m.set("points", m.num("points") - debit).set("redeemed", m.num("redeemed") + debit);
        return r;
    }

    /** The reference number the next redemption will get (no '-': the app splits replies on it). */
    static String ref(Store s) {
        long max = 0;
        for (Rec r : s.all("redemption")) max = Math.max(max, r.num("id"));
        return "RD" + String.format("%06d", max + 1);
    }

    private static String categoryName(Store s, String id) {
        Rec c = s.find("category", "id", id);
        return c == null ? "" : c.str("name");
    }

    /** The merchant's redemption alert: recorded in the outbox; ReturnValue 1. */
    static void merchantAlert(Store s, Req q, Out out) {
        List<String> names = new ArrayList<>();
        for (Element item : q.all("Catalogue")) names.add(Req.text(item, "ProductName"));
        s.outbox.add("E-mail to " + q.text("MerchantEmailID") + ": " + q.text("MemberName") + " (" + q.text("UserName")
                + ") redeemed " + String.join(", ", names) + " (ref " + q.text("RedemptionRefno") + ").");
        out.el("ReturnValue", 1);
    }

    /** The member's redemption SMS: recorded in the outbox. */
    static void memberSms(Store s, Req q, Out out) {
        s.outbox.add("SMS to " + q.text("Mobile") + ": Dear " + q.text("CustomerName") + ", you have redeemed "
                + q.text("ProductName").replaceAll(",$", "") + " for " + q.text("RedeemedPoint") + " points.");
        out.text(true);
    }
}
