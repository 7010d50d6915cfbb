// Part of the stand-in for the loyalty server that can't be had: the home screen's member summary and banners.
package loyaltyserver;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Dashboard implements Soap.Area {

    @Override
    public void register(Soap.Ops ops) {
        ops.put("getCustomerDashboardDetailsMobileApp", 32, Dashboard::summary);
        ops.put("GetMerchantEmailDetailsMobileApp", Dashboard::memberAndMerchant);
        ops.put("BindLandingImageList", Dashboard::landingImages);
    }

    /** Points, unread notifications and the member's location mode (DistributedID). */
    static void summary(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) throw new Soap.Fault("no customer " + q.text("ActorId"));
        long unread = s.of("notification", m).stream().filter(n -> !n.flag("read")).count();
        out.open("a:CustomerDashboardJson")
                .el("a:DistributedCode", m.str("distributorCode"))
                .el("a:DistributedID", m.str("location"))
                .el("a:MemberSince", Store.fmt(m.str("memberSince"), "dd/MM/yyyy"))
                .el("a:NotificationCount", unread)
                .el("a:RedeemPoints", m.num("earned"))
                .el("a:RedeemableEncashBalance", m.num("points"))
                .el("a:RedeemablePointsBalance", m.num("points"))
                .el("a:TotalRedeemed", m.num("redeemed"))
                .close("a:CustomerDashboardJson");
    }

    /** The member's profile summary together with their merchant's contact details. */
    static void memberAndMerchant(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = s.member(q.text("CustomerId"));
        if (m == null) throw new Soap.Fault("no customer " + q.text("CustomerId"));
        Rec merchant = s.find("merchant", "id", m.str("merchantId"));
        if (merchant == null) merchant = new Rec();
        out.open("a:CustomerMerchantJson")
                .el("a:AddressTypeVerified", !m.str("address").isEmpty())
                .el("a:BackDetailsExits", m.str("accountNumber").isEmpty() ? 0 : 1)
                .el("a:BankVerifiedStatus", m.str("bankStatus"))
                .el("a:CashBack", merchant.num("cashBack"))
                .el("a:CustomerAccountStatus", m.num("profileComplete"))
                .el("a:CustomerEmail", m.str("email"))
                .el("a:CustomerGrade", m.str("tier"))
                .el("a:CustomerImage", m.str("image"))
                .el("a:CustomerMobile", m.str("mobile"))
                .el("a:CustomerType", m.str("type"))
                .el("a:DreamGiftStatus", m.str("dreamGiftStatus"))
                .el("a:FirstName", m.str("firstName"))
                .el("a:IsBankLimit", m.str("bankLimit"))
                .el("a:LastName", m.str("lastName"))
                .el("a:LoyaltyId", m.str("loyaltyId"))
                .el("a:MerchantEmail", merchant.str("email"))
                .el("a:MerchantId", merchant.num("id"))
                .el("a:MerchantMobile", merchant.str("mobile"))
                .el("a:Merchantname", merchant.str("name"))
                .el("a:VerifiedStatus", m.num("verifiedStatus"))
                .close("a:CustomerMerchantJson");
    }

    /** Banner images of the requested album; the app drops the first two characters ("~/") of each URL. */
    static void landingImages(Store s, Req q, Out out) {
        String album = q.text("AlbumCategoryID");
        for (Rec image : s.where("image", r -> r.str("album").equals(album))) {
            out.open("a:ImageGallery").el("a:ImageGalleryUrl", image.str("url")).close("a:ImageGallery");
        }
    }
}
