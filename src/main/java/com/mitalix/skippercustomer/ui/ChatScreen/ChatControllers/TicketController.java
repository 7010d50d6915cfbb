/*
 * Each public method builds a SOAP envelope by concatenating ENVELOPE_HEAD, an operation body and
 * ENVELOPE_TAIL, then starts a BaseSoapClientAsyncTask with SOAP_ACTION plus the operation name.
 * On a reply, parse builds a DOM, the repeating elements are read with text into model objects,
 * and the result goes back only through the callback passed to that method. Except
 * postQueryForCustomer, which takes customerId as an argument, the requests use the member id
 * stored under "CUSTOMERID" through AppController. Besides the one shared instance nothing is kept
 * between calls, so the methods need no particular order.
 */
package com.mitalix.skippercustomer.ui.ChatScreen.ChatControllers;

import android.content.Context;
import android.widget.Spinner;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CommonNewAdapter;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.CommonSpinner;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryDetails;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryResponsChatElement;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.pojo.RetailerInfo;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Singleton for the support-ticket requests: help topics, posting a query or a reply, the member's
 * tickets, one ticket's conversation and the help-line contacts. Every reply is parsed with a
 * non-namespace-aware DOM, so the tags are matched with their "a:" prefix. Failures reported by
 * BaseSoapClientAsyncTask arrive on its worker thread.
 */
public class TicketController {

    /**
     * Created on the first getInstance call; the class has no instance fields, so sharing one
     * instance carries no state between callers.
     */
    private static TicketController ticketController;

    /**
     * All five operations post to this one endpoint; only the action and body differ.
     */
    private static final String URL = "https://loyalty-api.example/CustomerMobileServives.svc";
    /**
     * Ends in "/", so appending an operation name such as "GetHelpTopicDetails" gives the full
     * action without another separator.
     */
    private static final String SOAP_ACTION = "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/";
    /**
     * Declares the soapenv, arok, arok1 and arok2 prefixes that every request body uses and opens
     * Body, so a body is valid only between this and ENVELOPE_TAIL; a new operation using another
     * prefix would need it declared here.
     */
    private static final String ENVELOPE_HEAD = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header/>\n" +
            "   <soapenv:Body>\n";
    private static final String ENVELOPE_TAIL = "   </soapenv:Body>\n" +
            "</soapenv:Envelope>";
    // Chat image paths in the replies are relative to this host.
    private static final String IMAGE_BASE_URL = "http://loyalty-portal.example/";

    /**
     * synchronized so two threads making the first call cannot each create an instance.
     */
    public static synchronized TicketController getInstance() {
        if (ticketController == null) {
            ticketController = new TicketController();
        }
        return ticketController;
    }

    /**
     * Receives Constants.SUCCESS or Constants.FAILURE; on success the spinner already holds its
     * new adapter.
     */
    public interface TopicListingCallback {
        void onTopicResponse(Boolean success);
    }

    /**
     * Whenever this fires, msg is non-null: the server's text after "~" or the generic retry
     * message.
     */
    public interface PostQueryCallback {
        void onPostQueryResponse(Boolean success, String msg);
    }

    /**
     * The list is null when the request failed.
     */
    public interface QueryListingCallback {
        /**
         * An empty list, not null, means the request worked but the member has no tickets.
         */
        void onQueryListResponse(ArrayList<QueryDetails> queryList);
    }

    /**
     * The list is null when the request failed.
     */
    public interface QueryChatListingCallback {
        /**
         * An empty list, not null, means the ticket has no messages in the reply.
         */
        void onQueryChatListResponse(ArrayList<QueryResponsChatElement> chatList);
    }

    /**
     * The list is null when the request failed.
     */
    public interface HelpLineListingCallback {
        /**
         * An empty list means the reply held no a:RetailerInfo element.
         */
        void onHelpLineResponse(ArrayList<RetailerInfo> retailerInfos);
    }

    /**
     * Builds a fresh DocumentBuilderFactory per reply, so nothing is shared between concurrent
     * parses.
     */
    private static Document parse(String soapResponse) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With this feature on, a reply carrying a DOCTYPE fails with SAXException out of
            // onSuccess; a parser that rejects the feature name throws
            // ParserConfigurationException, which is swallowed so parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(soapResponse.getBytes()));
    }

    /**
     * Returns the text of the first descendant with that exact tag in document order, so a deeper
     * element of the same name that comes first would win; e.g. an a:HelpTopic whose a:HelpTopicId
     * child holds 7 gives "7". A missing tag makes item(0) null and getTextContent throw
     * NullPointerException.
     */
    private static String text(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Typed text goes into the envelope as element content. BaseSoapClientAsyncTask already turns
     * every "&" that does not begin an entity into "&amp;", so only "<" is replaced here, and it
     * reaches the server as "<".
     */
    private static String xmlText(String value) {
        // e.g. "a<b" becomes "a&lt;b"; the "&lt;" starts an entity, so the & rule in
        // BaseSoapClientAsyncTask leaves it as is. ">" is legal in element content and stays
        // unchanged; a null value throws NullPointerException.
        return value.replace("<", "&lt;");
    }

    /**
     * Fills the spinner with CommonNewAdapter rows: a "select any topic" placeholder with id -1
     * first, then the topics in reply order. Success means at least one topic came back.
     */
    public void getTopicList(final Context context, final Spinner spinner, final TopicListingCallback topicListingCallback) {
        String request = ENVELOPE_HEAD +
                "      <arok:GetHelpTopicDetails>\n" +
                "         <arok:objHelpTopicRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:objHelpTopicRetrieveRequest>\n" +
                "      </arok:GetHelpTopicDetails>\n" +
                ENVELOPE_TAIL;

        new BaseSoapClientAsyncTask(context, URL, SOAP_ACTION + "GetHelpTopicDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                // getElementsByTagName matches whole qualified names, so "a:HelpTopic" does not
                // also pick up the a:HelpTopicId or a:HelpTopicName children.
                NodeList nodeList = parse(soapResponse).getElementsByTagName("a:HelpTopic");
                ArrayList<CommonSpinner> topics = new ArrayList<>();
                // The placeholder sits at index 0, so spinner position n > 0 is topic n - 1 of the
                // reply; with 3 topics the adapter holds 4 rows and position 2 is the second
                // topic.
                CommonSpinner placeholder = new CommonSpinner();
                placeholder.setId(-1);
                placeholder.setName(context.getString(R.string.select_any_topic));
                topics.add(placeholder);
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    CommonSpinner topic = new CommonSpinner();
                    // A non-numeric id throws NumberFormatException out of onSuccess before
                    // setAdapter and the callback run, leaving the spinner as it was.
                    topic.setId(Integer.parseInt(text(element, "a:HelpTopicId")));
                    topic.setName(text(element, "a:HelpTopicName"));
                    topics.add(topic);
                }
                // Set even when no topic came back, leaving just the placeholder row.
                spinner.setAdapter(new CommonNewAdapter(context, R.layout.spinner_row_black_text, topics));
                topicListingCallback.onTopicResponse(nodeList.getLength() > 0 ? Constants.SUCCESS : Constants.FAILURE);
            }

            @Override
            public void onFailure(Boolean status, String error) {
                // The spinner keeps whatever adapter it had before.
                topicListingCallback.onTopicResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Posts a new ticket (actionCode 0, ticketId -1) or a reply on an existing one (actionCode 4).
     * The reply's a:ReturnMessage is "1~text" on success; on failure the text after "~" is passed
     * on as the message.
     */
    public void postQueryForCustomer(final Context context, String imageBase64, String helpTopicName, int helpTopicId, int ticketId,
                                     int customerId, String queryDetails, String querySummary, int actionCode,
                                     final PostQueryCallback postQueryCallback) {
        // imageBase64 goes in without xmlText because the Base64 alphabet has no "<" or "&"; a
        // null argument is written as the text "null" by concatenation, and a null text argument
        // throws inside xmlText.
        String request = ENVELOPE_HEAD +
                "      <arok:SaveCustomerQueryDetails>\n" +
                "         <arok:objCustomerQuerySaveRequest>\n" +
                "            <arok1:ActionType>" + actionCode + "</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + customerId + "</arok1:ActorId>\n" +
                "            <arok2:CustomerTicketId>" + ticketId + "</arok2:CustomerTicketId>\n" +
                "            <arok2:HelpTopicId>" + helpTopicId + "</arok2:HelpTopicId>\n" +
                "            <arok2:HelpTopicName>" + xmlText(helpTopicName) + "</arok2:HelpTopicName>\n" +
                "            <arok2:ImageBase64>" + imageBase64 + "</arok2:ImageBase64>\n" +
                "            <arok2:QueryDetails>" + xmlText(queryDetails) + "</arok2:QueryDetails>\n" +
                "            <arok2:QuerySummary>" + xmlText(querySummary) + "</arok2:QuerySummary>\n" +
                "         </arok:objCustomerQuerySaveRequest>\n" +
                "      </arok:SaveCustomerQueryDetails>\n" +
                ENVELOPE_TAIL;

        new BaseSoapClientAsyncTask(context, URL, SOAP_ACTION + "SaveCustomerQueryDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                // Limit 2 keeps any further "~" inside the message: "1~Saved~ok" gives "1" and
                // "Saved~ok". A missing a:ReturnMessage element makes item(0) null and throws
                // NullPointerException.
                String[] returnMessage = parse(soapResponse).getElementsByTagName("a:ReturnMessage").item(0).getTextContent().split("~", 2);
                // With no "~" the split has one part, so the generic retry message is used
                // instead.
                String msg = returnMessage.length > 1 ? returnMessage[1] : context.getString(R.string.something_went_wrong_please_try_again_later);
                // Success only when the part before "~" is exactly "1": "0~Ticket closed" reports
                // false with "Ticket closed".
                postQueryCallback.onPostQueryResponse(returnMessage[0].equals("1"), msg);
            }

            @Override
            public void onFailure(Boolean status, String error) {
                // Transport failures get the same generic message as a reply with no "~".
                postQueryCallback.onPostQueryResponse(Constants.FAILURE, context.getString(R.string.something_went_wrong_please_try_again_later));
            }
        }).execute();
    }

    /**
     * The logged-in member's tickets, in reply order.
     */
    public void getQueryList(Context context, final QueryListingCallback queryListingCallback) {
        String request = ENVELOPE_HEAD +
                "      <arok:GetCustomerQueryDetails>\n" +
                "         <arok:objCustomerQueryRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:objCustomerQueryRetrieveRequest>\n" +
                "      </arok:GetCustomerQueryDetails>\n" +
                ENVELOPE_TAIL;

        new BaseSoapClientAsyncTask(context, URL, SOAP_ACTION + "GetCustomerQueryDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                // Every field of QueryDetails is copied as text, including the numeric ids, so
                // nothing here can fail on parsing.
                NodeList nodeList = parse(soapResponse).getElementsByTagName("a:CustomerQuery");
                ArrayList<QueryDetails> queryList = new ArrayList<>();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    QueryDetails query = new QueryDetails();
                    query.setTicketId(text(element, "a:CustomerTicketId"));
                    query.setHelpTopic(text(element, "a:HelpTopicName"));
                    query.setHelpTopicId(text(element, "a:HelpTopicId"));
                    query.setQuerySummary(text(element, "a:QuerySummary"));
                    query.setTicketStatus(text(element, "a:TicketStatus"));
                    query.setCreatedDate(text(element, "a:CreatedDate"));
                    queryList.add(query);
                }
                queryListingCallback.onQueryListResponse(queryList);
            }

            @Override
            public void onFailure(Boolean status, String error) {
                queryListingCallback.onQueryListResponse(null);
            }
        }).execute();
    }

    /**
     * One ticket's messages, oldest first. A message's image path, when present, is turned into a
     * full address on the image host.
     */
    public void getQueryChatList(Context context, String ticketId, final QueryChatListingCallback queryChatListingCallback) {
        String request = ENVELOPE_HEAD +
                "      <arok:GetQueryResponseDetails>\n" +
                "         <arok:objQueryResponseRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:CustomerTicketId>" + ticketId + "</arok2:CustomerTicketId>\n" +
                "         </arok:objQueryResponseRetrieveRequest>\n" +
                "      </arok:GetQueryResponseDetails>\n" +
                ENVELOPE_TAIL;

        new BaseSoapClientAsyncTask(context, URL, SOAP_ACTION + "GetQueryResponseDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                NodeList nodeList = parse(soapResponse).getElementsByTagName("a:QueryResponse");
                ArrayList<QueryResponsChatElement> chatList = new ArrayList<>();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    QueryResponsChatElement chatElement = new QueryResponsChatElement();
                    chatElement.setMessage(text(element, "a:Message"));
                    String imagePath = text(element, "a:ImageUrl");
                    // An empty path stays "", which QueryChatAdapter reads as no picture; a path
                    // such as "uploads/1.jpg" is appended straight after the base address's
                    // trailing slash.
                    chatElement.setImageUrl(imagePath.isEmpty() ? "" : IMAGE_BASE_URL + imagePath);
                    chatElement.setRepliedBy(text(element, "a:RepliedBy"));
                    chatElement.setRepliedDate(text(element, "a:RepliedDate"));
                    chatList.add(chatElement);
                }
                queryChatListingCallback.onQueryChatListResponse(chatList);
            }

            @Override
            public void onFailure(Boolean status, String error) {
                queryChatListingCallback.onQueryChatListResponse(null);
            }
        }).execute();
    }

    /**
     * The help-line contacts offered to the logged-in member.
     */
    public void getHelpLineList(Context context, final HelpLineListingCallback helpLineListingCallback) {
        String request = ENVELOPE_HEAD +
                "      <arok:GetHelpLineDetails>\n" +
                "         <arok:objHelpLineRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:objHelpLineRetrieveRequest>\n" +
                "      </arok:GetHelpLineDetails>\n" +
                ENVELOPE_TAIL;

        new BaseSoapClientAsyncTask(context, URL, SOAP_ACTION + "GetHelpLineDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String soapResponse) throws ParserConfigurationException, IOException, SAXException {
                // Only name and mobile number are read from each a:RetailerInfo; other children
                // are ignored.
                NodeList nodeList = parse(soapResponse).getElementsByTagName("a:RetailerInfo");
                ArrayList<RetailerInfo> retailerInfos = new ArrayList<>();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    RetailerInfo retailerInfo = new RetailerInfo();
                    retailerInfo.setName(text(element, "a:RetailerName"));
                    retailerInfo.setMobileNumber(text(element, "a:MobileNumber"));
                    retailerInfos.add(retailerInfo);
                }
                helpLineListingCallback.onHelpLineResponse(retailerInfos);
            }

            @Override
            public void onFailure(Boolean status, String error) {
                // null, unlike the empty list of a successful reply with no contacts, lets the
                // caller tell a failed request apart.
                helpLineListingCallback.onHelpLineResponse(null);
            }
        }).execute();
    }
}
