// Part of the stand-in for the loyalty server that can't be had: members' dream gifts and their forecast.
package loyaltyserver;

import java.time.LocalDate;
import java.util.List;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class DreamGifts implements Soap.Area {

    /** GiftStatusId i is STATUSES.get(i - 1). */
    static final List<String> STATUSES = List.of("Pending", "Approved", "Redeemed", "Cancelled", "Rejected");

    @Override
    public void register(Soap.Ops ops) {
        ops.put("GetDreamGiftDetails", 1, DreamGifts::list);
        ops.put("GetDreamGiftDetails", 243, DreamGifts::details);
        ops.put("SaveOrUpdateDreamGiftDetails", 4, DreamGifts::changeStatus);
        ops.put("SaveOrUpdateDreamGiftDetails", 5, DreamGifts::markRedeemed);
    }

    /** All the member's dream gifts; the app shows redeemed, cancelled and rejected ones without actions. */
    static void list(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) return;
        for (Rec g : s.of("dreamgift", m)) gift(s, m, g, out, false);
    }

    static void details(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec g = m == null ? null : gift(s, m, q.text("DreamGiftId"));
        if (g != null) gift(s, m, g, out, true);
    }

    /** Sets the gift's status to GiftStatusId (the app sends 4: cancel). Redeemed/cancelled gifts stay as they are. */
    static void changeStatus(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec g = m == null ? null : gift(s, m, q.text("DreamGiftId"));
        int status = q.num("GiftStatusId", 0);
        boolean ok = g != null && status >= 1 && status <= STATUSES.size()
                && !g.str("status").equals("Redeemed") && !g.str("status").equals("Cancelled");
        if (ok) g.set("status", STATUSES.get(status - 1));
        out.el("ReturnValue", ok ? 1 : 0);
    }

    /** Marks the gift Redeemed once its dream-gift redemption (code DG<id>) is recorded; GiftStatusId is ignored. */
    static void markRedeemed(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec g = m == null ? null : gift(s, m, q.text("DreamGiftId"));
        boolean ok = g != null && !g.str("status").equals("Redeemed") && !g.str("status").equals("Cancelled")
                && s.of("redemption", m).stream().anyMatch(r -> r.num("type") == 3 && r.str("code").equals("DG" + g.str("id")));
        if (ok) g.set("status", "Redeemed");
        out.el("ReturnValue", ok ? 1 : 0);
    }

    private static Rec gift(Store s, Rec m, String id) {
        for (Rec g : s.of("dreamgift", m)) if (g.str("id").equals(id)) return g;
        return null;
    }

    /**
     * One a:DreamGiftJson. Forecast: the member's average monthly earning over the last 12 months
     * (rewards); the expected date is when balance + earnings reach points + TDS (early: 25% faster,
     * late: 25% slower).
     */
    private static void gift(Store s, Rec m, Rec g, Out out, boolean withForecast) {
        long balance = m.num("points");
        long required = g.num("points");
        long tds = required * m.num("tds") / 100;
        int redeemable = m.str("pan").equals("0") ? -3 : m.str("pan").equals("2") ? -4 : balance >= required + tds ? 1 : -2;
        LocalDate yearAgo = LocalDate.now().minusMonths(12);
        long earned = 0;
        for (Rec r : s.of("reward", m)) if (r.str("date").compareTo(yearAgo.toString()) >= 0) earned += r.num("points");
        long average = earned / 12;
        out.open("a:DreamGiftJson")
                .el("a:DreamGiftId", g.str("id"))
                .el("a:DreamGiftName", g.str("name"))
                .el("a:GiftStatusId", STATUSES.indexOf(g.str("status")) + 1)
                .el("a:GiftType", g.str("type"))
                .el("a:Is_Redeemable", redeemable)
                .el("a:JCreatedDate", Store.fmt(g.str("created"), "dd/MM/yyyy HH:mm:ss"))
                .el("a:JDesiredDate", Store.fmt(g.str("desired"), "dd/MM/yyyy HH:mm:ss"))
                .el("a:PointsBalance", balance)
                .el("a:PointsRequired", required)
                .el("a:Status", g.str("status"))
                .el("a:TDSPoints", tds)
                .el("a:ExpectedDate", expected(balance, required + tds, average))
                .el("a:EarlyExpectedDate", expected(balance, required + tds, average * 5 / 4))
                .el("a:LateExpectedDate", expected(balance, required + tds, average * 3 / 4));
        if (withForecast) {
            out.el("a:AvgEarningPoints", average)
                    .el("a:EarlyExpectedPoints", average * 5 / 4)
                    .el("a:LateExpectedPoints", average * 3 / 4)
                    .el("a:DesiredDate", Store.fmt(g.str("desired"), "dd/MM/yyyy"));
        }
        out.close("a:DreamGiftJson");
    }

    private static String expected(long balance, long needed, long perMonth) {
        if (balance >= needed) return LocalDate.now().format(Store.DMY);
        if (perMonth <= 0) return "-";
        return LocalDate.now().plusMonths((needed - balance + perMonth - 1) / perMonth).format(Store.DMY);
    }
}
