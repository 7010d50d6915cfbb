// Part of the stand-in for the loyalty server that can't be had: the catalogue and e-vouchers, the
// server cart, the wishlist, redemptions and bank transfers.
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
        ops.put("GetCatalogueCategoryDetails", 6, Catalogue::categories);
        ops.put("GetCustomerCartCount", 6, Catalogue::cartCount);
        ops.put("SaveCustomerCartDetails", 1, Catalogue::cartAdd);
        ops.put("SaveCustomerCartDetails", 2, Catalogue::cartQuantity);
        ops.put("SaveCustomerCartDetails", 3, Catalogue::cartRemove);
        ops.put("GetCustomerCartDetails", 6, Catalogue::cart);
        ops.put("GetPlannerAddedOrNot", 1, Catalogue::wishlistCount);
        ops.put("GetPlannerAddedOrNot", 17, Catalogue::wishlistRemove);
        ops.put("GetRedemptionPlannerDetails", 6, Catalogue::wishlist);
        // also serves the voucher redemption, whose operation name is this one plus a suffix
        ops.put("SaveCatalogueRedemptionDetails", 51, Catalogue::redeem);
        ops.put("SaveCatalogueRedemptionDetails", 4, Catalogue::bankTransfer);
        ops.put("SendCatalogueRedemptionAlertMobileApp", Catalogue::merchantAlert);
        ops.put("SendSMSForSuccessfulRedemptionMobileApp", Catalogue::memberSms);
    }

    /**
     * CatalogueType 1: the catalogue products (of one CatogoryId, or all); CatalogueType 4: e-vouchers,
     * page StartIndex (1-based) of NoOfRows, with the fixed-points choices of every e-voucher (the app
     * keeps the first page's choices for all pages).
     */
    static void catalogue(Store s, Req q, Out out) throws Soap.Fault {
        if (q.num("CatalogueType", 0) == 1) {
            Rec m = member(s, q);
            for (Rec p : s.all("product")) {
                if (q.text("CatogoryId").isEmpty() || p.str("categoryId").equals(q.text("CatogoryId"))) product(s, m, p, out);
            }
            return;
        }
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
     * deactivated; "-1" = not enough points; "0-0" = refused (unknown item, bad amount). Server-cart lines
     * named by CustomerCartId leave the cart. A line of the app's local cart comes with CatalogueId 0
     * and the product's catalogue id as CustomerCartId.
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
            // the shipping address it goes to, when the request has one
            if (!q.text("Address1").isEmpty()) line.set("shipTo", q.text("FullName") + ", " + q.text("Address1") + ", "
                    + q.text("CityName") + ", " + q.text("StateName") + " " + q.text("Zip") + ", " + q.text("Mobile"));
            debit += line.num("points") + line.num("tdsPoints");
            lines.add(line);
        }
        if (debit > m.num("points")) {
            out.el("ReturnMessage", "-1");
            return;
        }
        String ref = ref(s);
        for (Rec line : lines) record(s, m, ref, line);
        // the server-cart lines the redemption names (CustomerCartId) are done with
        for (Element item : items) s.of("cart", m).stream().filter(c -> !localCart(item) && c.str("id").equals(Req.text(item, "CustomerCartId")))
                .forEach(s.all("cart")::remove);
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
        Rec p = s.find("product", "id", Req.text(item, localCart(item) ? "CustomerCartId" : "CatalogueId"));
        if (p == null) p = s.find("product", "code", Req.text(item, "ProductCode"));
        return p == null ? null : line(p.str("id"), p.str("code"), p.str("name"), categoryName(s, p.str("categoryId")), qty, qty * p.num("points"), 1);
    }

    private static boolean localCart(Element item) {
        return Req.text(item, "CatalogueId").equals("0");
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

    // ---- the catalogue (CatalogueType 1) ----

    private static Rec member(Store s, Req q) throws Soap.Fault {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) throw new Soap.Fault("no customer " + q.text("ActorId"));
        return m;
    }

    /** The categories that hold catalogue products, each with its products. */
    static void categories(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = member(s, q);
        for (Rec c : s.all("category")) {
            List<Rec> products = s.where("product", p -> p.str("categoryId").equals(c.str("id")));
            if (products.isEmpty()) continue;
            out.open("a:CatalogueCategory").el("a:CategoryID", c.str("id")).el("a:CategoryName", c.str("name"));
            for (Rec p : products) product(s, m, p, out);
            out.close("a:CatalogueCategory");
        }
    }

    /** One product as this member sees it: the member's merchant, TDS, wishlist and cart state. */
    private static void product(Store s, Rec m, Rec p, Out out) {
        Rec merchant = s.find("merchant", "id", m.str("merchantId"));
        if (merchant == null) merchant = new Rec();
        out.open("a:Catalogue")
                .el("a:CatalogueId", p.str("id"))
                .el("a:CatogoryName", categoryName(s, p.str("categoryId")))
                .el("a:MerchantId", merchant.num("id"))
                .el("a:MerchantName", merchant.str("name"))
                .el("a:DeliveryType", p.str("delivery"))
                .el("a:TermsCondition", p.str("tc"))
                .el("a:VendorId", p.num("vendorId"))
                .el("a:VendorName", p.str("vendorName"))
                .el("a:ProductCode", p.str("code"))
                .el("a:ProductDesc", p.str("desc"))
                .el("a:ProductName", p.str("name"))
                .el("a:ProductImage", p.str("image"))
                .el("a:PointsRequired", p.num("points"))
                .el("a:IsCash", p.flag("cash"))
                .el("a:IsPlanner", p.flag("planner"))
                .el("a:IsAddedToPlanner", s.of("wishlist", m).stream().anyMatch(w -> w.num("type") == 1 && w.str("catalogueId").equals(p.str("id"))))
                .el("a:CatalogueIdExist", cartLine(s, m, p.str("id")) != null ? "1" : "0")
                .el("a:TDSPercentage", m.num("tds"))
                .el("a:ApplicableTds", p.num("points") * m.num("tds") / 100)
                .close("a:Catalogue");
    }

    // ---- the server cart: one "cart" record per line (memberId, catalogueId, quantity) ----

    private static Rec cartLine(Store s, Rec m, String catalogueId) {
        for (Rec c : s.of("cart", m)) if (c.str("catalogueId").equals(catalogueId)) return c;
        return null;
    }

    static void cartCount(Store s, Req q, Out out) throws Soap.Fault {
        out.el("a:TotalCartCatalogue", s.of("cart", member(s, q)).size());
    }

    /** Adds one unit of a product as a new line; ReturnValue = the line id, 0 if unknown or already in the cart. */
    static void cartAdd(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = member(s, q);
        Rec p = s.find("product", "id", q.text("CatalogueId"));
        if (p == null || cartLine(s, m, p.str("id")) != null) {
            out.el("ReturnValue", 0);
            return;
        }
        Rec line = s.add("cart").set("memberId", m.str("id")).set("catalogueId", p.str("id"))
                .set("quantity", Math.max(1, q.num("NoOfQuantity", 1)));
        out.el("ReturnValue", line.str("id"));
    }

    /** Sets a line's quantity (at least 1); ReturnValue 1, or 0 for another member's or an unknown line. */
    static void cartQuantity(Store s, Req q, Out out) throws Soap.Fault {
        Rec line = s.find("cart", "id", q.text("CustomerCartId"));
        int quantity = q.num("NoOfQuantity", 0);
        boolean ok = line != null && line.str("memberId").equals(member(s, q).str("id")) && quantity >= 1;
        if (ok) line.set("quantity", quantity);
        out.el("ReturnValue", ok ? 1 : 0);
    }

    static void cartRemove(Store s, Req q, Out out) throws Soap.Fault {
        Rec line = s.find("cart", "id", q.text("CustomerCartId"));
        boolean ok = line != null && line.str("memberId").equals(member(s, q).str("id"));
        if (ok) s.all("cart").remove(line);
        out.el("ReturnValue", ok ? 1 : 0);
    }

    /**
     * The member's cart lines, then once: the totals (the debit adds TDS per line, as the
     * redemption does) and Is_Redeemable. An empty cart has no lines and nothing else.
     */
    static void cart(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = member(s, q);
        long total = 0;
        long debit = 0;
        for (Rec c : s.of("cart", m)) {
            Rec p = s.find("product", "id", c.str("catalogueId"));
            if (p == null) continue;
            long points = p.num("points") * c.num("quantity");
            total += points;
            debit += points + points * m.num("tds") / 100;
            out.open("a:CustomerCart")
                    .el("a:CustomerCartId", c.str("id"))
                    .el("a:CatalogueId", p.str("id"))
                    .el("a:CatogoryId", p.str("categoryId"))
                    .el("a:CatogoryName", categoryName(s, p.str("categoryId")))
                    .el("a:ProductCode", p.str("code"))
                    .el("a:ProductName", p.str("name"))
                    .el("a:ProductImage", p.str("image"))
                    .el("a:TermsCondition", p.str("tc"))
                    .el("a:VendorId", p.num("vendorId"))
                    .el("a:VendorName", p.str("vendorName"))
                    .el("a:PointsRequired", p.num("points"))
                    .el("a:TotalPointsRequired", points)
                    .el("a:NoOfQuantity", c.num("quantity"))
                    .close("a:CustomerCart");
        }
        if (total == 0) return;
        out.el("a:Is_Redeemable", redeemable(m, debit))
                .el("a:SumOfTotalPointsRequired", total)
                .el("a:SumOfRedeemableWithTDS", debit)
                .el("a:NetPoint", debit)
                .el("a:MemberName", m.str("firstName"));
    }

    /** May the member redeem for this debit: -3 PAN pending, -4 PAN rejected, -2 balance too low, else 1. */
    private static int redeemable(Rec m, long debit) {
        return m.str("pan").equals("0") ? -3 : m.str("pan").equals("2") ? -4 : debit > m.num("points") ? -2 : 1;
    }

    // ---- the wishlist ("wishlist" records: a product, type 1, or an e-voucher amount, type 4) ----

    /** ReturnValue = how many items the member's wishlist holds. */
    static void wishlistCount(Store s, Req q, Out out) throws Soap.Fault {
        out.el("ReturnValue", s.of("wishlist", member(s, q)).size());
    }

    static void wishlistRemove(Store s, Req q, Out out) throws Soap.Fault {
        Rec w = s.find("wishlist", "id", q.text("RedemptionPlannerId"));
        boolean ok = w != null && w.str("memberId").equals(member(s, q).str("id"));
        if (ok) s.all("wishlist").remove(w);
        out.el("ReturnValue", ok ? 1 : 0);
    }

    /**
     * Each wishlist item with what the member still needs for it: the shortfall, the points a month
     * to earn it in 6 or 12 months, its TDS and Is_Redeemable (as for the cart). A
     * product's code carries "~1" when it is in the cart, else "~0".
     */
    static void wishlist(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = member(s, q);
        for (Rec w : s.of("wishlist", m)) {
            boolean voucher = w.num("type") == 4;
            Rec item = s.find(voucher ? "voucher" : "product", "id", w.str("catalogueId"));
            if (item == null) continue;
            long points = w.num("points");
            long tds = points * m.num("tds") / 100;
            long shortfall = points - m.num("points");
            out.open("a:RedemptionPlanner")
                    .el("a:RedemptionPlannerId", w.str("id"))
                    .el("a:CatalogueId", item.str("id"))
                    .el("a:ProductName", item.str("name"))
                    .el("a:ProductImage", item.str("image"))
                    .el("a:ProductCode", item.str("code") + "~" + (!voucher && cartLine(s, m, item.str("id")) != null ? 1 : 0))
                    .el("a:CatalogueType", voucher ? 4 : 1)
                    .el("a:PointsRequired", points)
                    .el("a:RedeemablePointBalance", m.num("points"))
                    .el("a:PointReqToAchieve", shortfall)
                    .el("a:AvgEarning6Months", Math.max(0, (shortfall + 5) / 6))
                    .el("a:AvgEarning12Months", Math.max(0, (shortfall + 11) / 12))
                    .el("a:ApplicableTds", tds)
                    .el("a:Is_Redeemable", redeemable(m, points + tds))
                    .close("a:RedemptionPlanner");
        }
    }
}
