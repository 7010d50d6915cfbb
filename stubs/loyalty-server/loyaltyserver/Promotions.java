// Part of the stand-in for the loyalty server that can't be had: promotions and the push-notification history.
package loyaltyserver;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Promotions implements Soap.Area {

    @Override
    public void register(Soap.Ops ops) {
        ops.put("GetPromotionDetailsMobileApp", 99, Promotions::list);
        ops.put("GetCustomerPromotionDetailsByPromotionID", Promotions::details);
        ops.put("SaveCustomerPromotionDetails", 100, Promotions::reserve);
        ops.put("SaveCustomerPromotionDetails", 101, Promotions::claim);
        ops.put("SaveCustomerPromotionDetails", 102, Promotions::comment);
        ops.put("GetPushHistoryDetails", 0, Promotions::notifications);
        ops.put("GetPushHistoryDetails", 1, Promotions::markRead);
        ops.put("GetPushHistoryDetails", 2, Promotions::delete);
    }

    static void list(Store s, Req q, Out out) {
        for (Rec p : s.all("promotion")) {
            out.open("a:PromotionCommonJson")
                    .el("a:ProImage", p.str("image"))
                    .el("a:ProShortDesc", p.str("short"))
                    .el("a:PromotionId", p.str("id"))
                    .el("a:PromotionName", p.str("name"))
                    .close("a:PromotionCommonJson");
        }
    }

    /** One promotion with what this member may do with it now (from their promotion state); an empty result for one no longer listed. */
    static void details(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = s.member(q.text("ActorId"));
        Rec p = s.find("promotion", "id", q.text("PromotionId"));
        if (m == null) throw new Soap.Fault("no member " + q.text("ActorId"));
        if (p == null) return;
        Rec state = state(s, m, p);
        out.open("a:PromotionCommonJson")
                .el("a:ProImage", p.str("image"))
                .el("a:ProLongDesc", p.str("long"))
                .el("a:ProShortDesc", p.str("short"))
                .el("a:PromotionId", p.str("id"))
                .el("a:PromotionName", p.str("name"))
                .close("a:PromotionCommonJson")
                .open("a:PromotionUserAction")
                .el("a:AllowUnReserve", state.flag("reserved") ? 1 : 0)
                .el("a:CanClaim", p.flag("claimable") && !state.flag("claimed"))
                .el("a:CanComment", p.flag("commentable"))
                .el("a:CanReverse", p.flag("reservable") && !state.flag("claimed"))
                .close("a:PromotionUserAction");
    }

    /** IsReserved 1 reserves the promotion, IsUnReserved 1 releases it. */
    static void reserve(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec p = s.find("promotion", "id", q.text("PromotioniD"));
        String message;
        if (m == null || p == null || !p.flag("reservable")) {
            message = "This promotion cannot be reserved.";
        } else if (q.text("IsReserved").equals("1")) {
            state(s, m, p).set("reserved", 1);
            message = "Promotion reserved successfully.";
        } else {
            state(s, m, p).set("reserved", 0);
            message = "Promotion unreserved successfully.";
        }
        out.el("ReturnMessage", message);
    }

    static void claim(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec p = s.find("promotion", "id", q.text("PromotioniD"));
        String message;
        if (m == null || p == null || !p.flag("claimable")) {
            message = "This promotion cannot be claimed.";
        } else if (state(s, m, p).flag("claimed")) {
            message = "You have already claimed this promotion.";
        } else {
            state(s, m, p).set("claimed", 1).set("claimedOn", Store.now()).set("mobile", q.text("Mobile"));
            message = "Promotion claimed successfully.";
        }
        out.el("ReturnMessage", message);
    }

    static void comment(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec p = s.find("promotion", "id", q.text("PromotioniD"));
        boolean ok = m != null && p != null && p.flag("commentable") && !q.text("Comment").isEmpty();
        if (ok) {
            s.add("promocomment").set("memberId", m.str("id")).set("promotionId", p.str("id"))
                    .set("comment", q.text("Comment")).set("date", Store.now());
        }
        out.el("ReturnMessage", ok ? "Thank you, your comment has been posted." : "Your comment could not be posted.");
    }

    // The member's state for a promotion (keys reserved, claimed), created on first use.
    private static Rec state(Store s, Rec m, Rec p) {
        for (Rec r : s.of("promostate", m)) if (r.str("promotionId").equals(p.str("id"))) return r;
        Rec r = new Rec().set("memberId", m.str("id")).set("promotionId", p.str("id")).set("reserved", 0).set("claimed", 0);
        s.all("promostate").add(r);
        return r;
    }

    /** The member's push notifications, newest first. */
    static void notifications(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) return;
        List<Rec> list = s.of("notification", m);
        list.sort(Comparator.comparing((Rec n) -> n.str("date")).reversed());
        for (Rec n : list) {
            out.open("a:PushHistoryJson")
                    .el("a:ImagesURL", n.str("image"))
                    .el("a:IsActive", true)
                    .el("a:IsRead", n.flag("read"))
                    .el("a:JCreatedDate", Store.fmt(n.str("date"), "yyyy-MM-dd'T'HH:mm:ss"))
                    .el("a:LoyaltyId", m.str("loyaltyId"))
                    .el("a:PushHistoryId", n.str("id"))
                    .el("a:PushMessage", n.str("message"))
                    .el("a:PushType", n.str("pushType"))
                    .el("a:Title", n.str("title"))
                    .close("a:PushHistoryJson");
        }
    }

    /** ReturnValue = how many of the member's notifications named in PushHistoryIds were marked read. */
    static void markRead(Store s, Req q, Out out) {
        List<Rec> hit = named(s, q);
        hit.forEach(n -> n.set("read", 1));
        out.el("ReturnValue", hit.size());
    }

    /** ReturnValue = how many of the member's notifications named in PushHistoryIds were deleted. */
    static void delete(Store s, Req q, Out out) {
        List<Rec> hit = named(s, q);
        s.all("notification").removeAll(hit);
        out.el("ReturnValue", hit.size());
    }

    private static List<Rec> named(Store s, Req q) {
        Rec m = s.member(q.text("ActorId"));
        List<String> ids = Arrays.asList(q.text("PushHistoryIds").split("\\s*,\\s*"));
        return m == null ? List.of() : s.where("notification", n -> n.str("memberId").equals(m.str("id")) && ids.contains(n.str("id")));
    }
}
