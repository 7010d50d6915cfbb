// Part of the stand-in for the loyalty server that can't be had: point claims, earned rewards and redemption history.
package loyaltyserver;

import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Element;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Transactions implements Soap.Area {

    @Override
    public void register(Soap.Ops ops) {
        ops.put("GetAttributeDetailsMobileApp", 31, Transactions::retailers);
        ops.put("BindProductDetails", 11, Transactions::claimProducts);
        ops.put("SavePurchaseRequest", Transactions::saveClaim);
        ops.put("BindAssessmentRequestDetails", Transactions::claims);
        ops.put("GetRewardTransactionDetailsMobileApp", Transactions::rewards);
        ops.put("GetCatalogueDetails", 52, Transactions::redemptions);
        ops.put("GetCatalogueDetails", 53, Transactions::redeemedProduct);
    }

    /** The retailers a claim can be made against. */
    static void retailers(Store s, Req q, Out out) {
        for (Rec r : s.all("retailer")) {
            out.open("a:Attributes").el("a:AttributeId", r.str("id")).el("a:AttributeValue", r.str("name")).close("a:Attributes");
        }
    }

    static void claimProducts(Store s, Req q, Out out) {
        for (Rec p : s.all("claimproduct")) {
            out.open("a:ProductApi")
                    .el("a:CategoryName", p.str("category"))
                    .el("a:Points", p.num("points"))
                    .el("a:ProductCode", p.str("code"))
                    .el("a:ProductId", p.str("id"))
                    .el("a:ProductImg", p.str("image"))
                    .el("a:ProductName", p.str("name"))
                    .close("a:ProductApi");
        }
    }

    /**
     * Stores a claim: ActionType 1 is an invoice claim (invoice no, amount, date, image); without an
     * ActionType it is a claim for product quantities (one record per product with a quantity above 0,
     * sharing one claim number). Claims start "Pending". a:ReturnMessage "1" = stored, "0" = refused.
     */
    static void saveClaim(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec retailer = s.find("retailer", "id", q.text("RitailerId"));
        boolean stored = false;
        if (m != null && retailer != null) {
            if (q.num("ActionType", 0) == 1) {
                Element p = Req.first(q.body, "Product");
                double amount = parse(p == null ? "" : Req.text(p, "SalePrice"));
                if (p != null && !Req.text(p, "InvoiceNo").isEmpty() && amount > 0) {
                    newClaim(s, m, retailer).set("invoiceNo", Req.text(p, "InvoiceNo")).set("amount", Req.text(p, "SalePrice"))
                            .set("invoiceDate", Req.text(p, "TrxnDate")).set("image", q.text("ProductImage"))
                            .set("productName", "Invoice").set("quantity", 1).set("points", 0);
                    stored = true;
                }
            } else {
                String claimNo = null;
                for (Element p : q.all("Product")) {
                    Rec product = s.find("claimproduct", "code", Req.text(p, "ProductCode"));
                    long qty = (long) parse(Req.text(p, "Quantity"));
                    if (product == null || qty <= 0) continue;
                    Rec c = newClaim(s, m, retailer);
                    if (claimNo == null) claimNo = "CLM" + c.str("id");
                    c.set("invoiceNo", claimNo).set("productCode", product.str("code"))
                            .set("productName", product.str("name")).set("quantity", qty)
                            .set("points", qty * product.num("points")).set("amount", 0);
                    stored = true;
                }
            }
        }
        out.el("a:ReturnMessage", stored ? 1 : 0);
    }

    private static Rec newClaim(Store s, Rec member, Rec retailer) {
        return s.add("claim").set("memberId", member.str("id")).set("retailerId", retailer.str("id"))
                .set("date", Store.now()).set("status", "Pending").set("active", 1);
    }

    /**
     * The member's claims (SalesPersonId = loyalty id), newest first, optionally within FromDate..ToDate
     * (submission date); ActiveStatus -2 = all, otherwise only claims whose active flag equals it.
     * With PageSize, StartIndex is the 1-based page number; without it, everything is returned.
     */
    static void claims(Store s, Req q, Out out) {
        Rec m = s.member(q.text("SalesPersonId"));
        if (m == null) return;
        int activeStatus = q.num("ActiveStatus", -2);
        List<Rec> list = s.where("claim", c -> c.str("memberId").equals(m.str("id"))
                && Store.within(c, "date", q.text("FromDate"), q.text("ToDate"))
                && (activeStatus == -2 || c.num("active") == activeStatus));
        list.sort(Comparator.comparing((Rec c) -> c.str("date")).thenComparing(c -> c.num("id")).reversed());
        for (Rec c : page(list, q.num("StartIndex", 1), q.num("PageSize", 0))) {
            Rec retailer = s.find("retailer", "id", c.str("retailerId"));
            out.open("a:CustomerClaimBasicInfoJson")
                    .el("a:Amount", c.str("amount").isEmpty() ? "0" : c.str("amount"))
                    .el("a:ApprovedBy", c.str("approvedBy"))
                    .el("a:CreditedPoint", c.num("points"))
                    .el("a:InvoiceDate", Store.fmt(c.str("date"), "yyyy-MM-dd'T'HH:mm:ss"))
                    .el("a:InvoiceNo", c.str("invoiceNo"))
                    .el("a:ProductName", c.str("productName"))
                    .el("a:Quantity", c.str("quantity"))
                    .el("a:Remarks", c.str("remarks"))
                    .el("a:RequestTo", retailer == null ? "" : retailer.str("name"))
                    .el("a:RewardValue", c.str("rewardValue"))
                    .el("a:Status", c.str("status"))
                    .el("a:TrxnDate", c.str("invoiceDate").isEmpty() ? Store.fmt(c.str("date"), "dd/MM/yyyy") : c.str("invoiceDate"))
                    .close("a:CustomerClaimBasicInfoJson");
        }
    }

    /** Points the member earned, newest first, optionally within FromDate..ToDate. */
    static void rewards(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) return;
        Rec merchant = s.find("merchant", "id", m.str("merchantId"));
        List<Rec> list = s.where("reward", r -> r.str("memberId").equals(m.str("id"))
                && Store.within(r, "date", q.text("FromDate"), q.text("ToDate")));
        list.sort(Comparator.comparing((Rec r) -> r.str("date")).reversed());
        for (Rec r : list) {
            out.open("a:RewardTransaction")
                    .el("a:Amount", r.num("amount"))
                    .el("a:BonusName", r.str("bonus"))
                    .el("a:CurrencyName", "INR")
                    .el("a:InvoiceNo", r.str("invoiceNo"))
                    .el("a:LocationName", r.str("location"))
                    .el("a:LoyaltyId", m.str("loyaltyId"))
                    .el("a:MerchantName", merchant == null ? "" : merchant.str("name"))
                    .el("a:RewardPoints", r.num("points"))
                    .el("a:TranDate", Store.fmt(r.str("date"), "yyyy-MM-dd'T'HH:mm:ss"))
                    .el("a:TransactionType", r.str("type"))
                    .close("a:RewardTransaction");
        }
    }

    /**
     * The member's redemption history, newest first, optionally within FromDate..ToDate;
     * SelectedStatus -1 (or absent) = all, otherwise a status name.
     */
    static void redemptions(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) return;
        Rec merchant = s.find("merchant", "id", m.str("merchantId"));
        String status = q.text("SelectedStatus");
        List<Rec> list = s.where("redemption", r -> r.str("memberId").equals(m.str("id"))
                && Store.within(r, "date", q.text("FromDate"), q.text("ToDate"))
                && (status.isEmpty() || status.equals("-1") || r.str("status").equalsIgnoreCase(status)));
        list.sort(Comparator.comparing((Rec r) -> r.str("date")).thenComparing(r -> r.num("id")).reversed());
        for (Rec r : list) {
            out.open("a:CatalogueRedemReqMobileApiJson")
                    .el("a:ApplicableTds", r.num("tdsPoints"))
                    .el("a:CatalogueId", r.num("catalogueId"))
                    .el("a:CategoryName", r.str("category"))
                    .el("a:JRedemptionDate", Store.fmt(r.str("date"), "dd/MM/yyyy HH:mm"))
                    .el("a:LoyaltyId", m.str("loyaltyId"))
                    .el("a:MerchantName", merchant == null ? "" : merchant.str("name"))
                    .el("a:ProductCode", r.str("code"))
                    .el("a:ProductName", r.str("name"))
                    .el("a:Quantity", r.num("quantity"))
                    .el("a:RedemptionId", r.str("id"))
                    .el("a:RedemptionPoints", r.num("points"))
                    .el("a:RedemptionRefno", r.str("ref"))
                    .el("a:RedemptionType", r.num("type"))
                    .el("a:Status", r.str("status"))
                    .el("a:TDSPercentage", r.num("tds"))
                    .el("a:TdsProcessedStatus", r.str("tdsStatus"))
                    .close("a:CatalogueRedemReqMobileApiJson");
        }
    }

    /**
     * One of the member's redemptions (RedemptionId) with the details of the catalogue item it
     * redeemed (PointsRequired = points of one unit); nothing for an unknown id or another member's.
     */
    static void redeemedProduct(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec r = s.find("redemption", "id", q.text("RedemptionId"));
        if (m == null || r == null || !r.str("memberId").equals(m.str("id"))) return;
        Rec item = s.find(r.num("type") == 4 ? "voucher" : "product", "id", r.str("catalogueId"));
        if (item == null) item = new Rec();
        Rec merchant = s.find("merchant", "id", m.str("merchantId"));
        out.open("a:Catalogue")
                .el("a:CatalogueId", r.num("catalogueId"))
                .el("a:CatogoryName", r.str("category"))
                .el("a:DeliveryType", item.str("delivery"))
                .el("a:MerchantName", merchant == null ? "" : merchant.str("name"))
                .el("a:NoOfQuantity", r.num("quantity"))
                .el("a:PointsRequired", r.num("points") / Math.max(1, r.num("quantity")))
                .el("a:ProductCode", r.str("code"))
                .el("a:ProductDesc", item.str("desc"))
                .el("a:ProductImage", item.str("image"))
                .el("a:ProductName", r.str("name"))
                .el("a:RedemptionRefno", r.str("ref"))
                .el("a:TermsCondition", item.str("tc"))
                .close("a:Catalogue");
    }

    /** Page number pageNo (1-based) of pageSize rows; pageSize 0 = the whole list. */
    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
