// Part of the stand-in for the loyalty server that can't be had: support tickets, their messages and the help line.
package loyaltyserver;

import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Tickets implements Soap.Area {

    @Override
    public void register(Soap.Ops ops) {
        ops.put("GetHelpTopicDetails", Tickets::topics);
        ops.put("SaveCustomerQueryDetails", 0, Tickets::raise);
        ops.put("SaveCustomerQueryDetails", 4, Tickets::reply);
        ops.put("GetCustomerQueryDetails", Tickets::tickets);
        ops.put("GetQueryResponseDetails", Tickets::messages);
        ops.put("GetHelpLineDetails", Tickets::helpLine);
    }

    static void topics(Store s, Req q, Out out) {
        for (Rec t : s.all("topic")) {
            out.open("a:HelpTopic").el("a:HelpTopicId", t.str("id")).el("a:HelpTopicName", t.str("name")).close("a:HelpTopic");
        }
    }

    /** A new ticket for the member on a known topic, opened with QueryDetails (and the picture, if any) as its first message. */
    static void raise(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec topic = s.find("topic", "id", q.text("HelpTopicId"));
        if (m == null || topic == null || q.text("QueryDetails").isEmpty()) {
            out.el("a:ReturnMessage", "0~Please choose a topic and describe your query");
            return;
        }
        Rec t = s.add("ticket").set("memberId", m.str("id")).set("topicId", topic.str("id")).set("topic", topic.str("name"))
                .set("summary", q.text("QuerySummary")).set("status", "Open").set("created", Store.now());
        message(s, t, m, q);
        out.el("a:ReturnMessage", "1~Your query has been submitted, ticket #" + t.str("id"));
    }

    /** Appends the member's message (text and/or picture) to one of the member's tickets that is not Closed. */
    static void reply(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec t = m == null ? null : ticket(s, m, q.text("CustomerTicketId"));
        if (t == null || t.str("status").equals("Closed")) {
            out.el("a:ReturnMessage", "0~" + (t == null ? "Ticket not found" : "This ticket is closed"));
        } else if (q.text("QueryDetails").isEmpty() && q.text("ImageBase64").isEmpty()) {
            out.el("a:ReturnMessage", "0~Please type a message or attach a picture");
        } else {
            message(s, t, m, q);
            out.el("a:ReturnMessage", "1~Your reply has been sent");
        }
    }

    /** The member's tickets, newest first. */
    static void tickets(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        if (m == null) return;
        List<Rec> tickets = s.of("ticket", m);
        tickets.sort(Comparator.comparing((Rec t) -> t.str("created")).thenComparing(t -> t.num("id")).reversed());
        for (Rec t : tickets) {
            out.open("a:CustomerQuery")
                    .el("a:CustomerTicketId", t.str("id"))
                    .el("a:HelpTopicName", t.str("topic"))
                    .el("a:HelpTopicId", t.str("topicId"))
                    .el("a:QuerySummary", t.str("summary"))
                    .el("a:TicketStatus", t.str("status"))
                    .el("a:CreatedDate", Store.fmt(t.str("created"), "dd/MM/yyyy HH:mm"))
                    .close("a:CustomerQuery");
        }
    }

    /** One of the member's tickets' messages, oldest first; a:ImageUrl is relative to the image host. */
    static void messages(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Rec t = m == null ? null : ticket(s, m, q.text("CustomerTicketId"));
        if (t == null) return;
        List<Rec> messages = s.where("ticketmessage", r -> r.str("ticketId").equals(t.str("id")));
        messages.sort(Comparator.comparing((Rec r) -> r.str("date")).thenComparing(r -> r.num("id")));
        for (Rec r : messages) {
            out.open("a:QueryResponse")
                    .el("a:Message", r.str("message"))
                    .el("a:ImageUrl", r.str("image"))
                    .el("a:RepliedBy", r.str("by"))
                    .el("a:RepliedDate", Store.fmt(r.str("date"), "dd/MM/yyyy HH:mm"))
                    .close("a:QueryResponse");
        }
    }

    static void helpLine(Store s, Req q, Out out) {
        for (Rec h : s.all("helpline")) {
            out.open("a:RetailerInfo").el("a:RetailerName", h.str("name")).el("a:MobileNumber", h.str("mobile")).close("a:RetailerInfo");
        }
    }

    private static Rec ticket(Store s, Rec m, String id) {
        for (Rec t : s.of("ticket", m)) if (t.str("id").equals(id)) return t;
        return null;
    }

    /** Stores the member's message; a picture is kept as an upload that the image host serves at the message's image path. */
    private static void message(Store s, Rec t, Rec m, Req q) {
        Rec r = s.add("ticketmessage").set("ticketId", t.str("id")).set("by", (m.str("firstName") + " " + m.str("lastName")).trim())
                .set("message", q.text("QueryDetails")).set("date", Store.now());
        String picture = q.text("ImageBase64");
        if (!picture.isEmpty()) {
            byte[] bytes = Base64.getMimeDecoder().decode(picture);
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            String path = "UploadFiles/QueryImages/" + t.str("id") + "_" + r.str("id") + (png ? ".png" : ".jpg");
            r.set("image", path);
            s.add("upload").set("path", "/" + path).set("data", picture);
        }
    }
}
