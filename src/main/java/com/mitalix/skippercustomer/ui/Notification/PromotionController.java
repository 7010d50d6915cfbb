/*
 * Sends SOAP requests to one loyalty web service endpoint for promotions and push-notification
 * history, and turns the XML replies into Promotions and NotificationHistory objects. Each public
 * method builds an envelope as a string, filling in the customer and loyalty ids read through
 * AppController under the keys CUSTOMERID and LOYALTYID, then hands it to a
 * BaseSoapClientAsyncTask together with an action URI and an anonymous response handler. The
 * handler parses the reply with DOM and reports through one of the three nested callback
 * interfaces; every method is void, so results reach callers only that way. One shared instance
 * comes from getInstance, and some methods overwrite its context and callback fields on each call.
 */
package com.mitalix.skippercustomer.ui.Notification;

import android.content.Context;

import com.mitalix.skippercustomer.model.pojo.NotificationHistory;
import com.mitalix.skippercustomer.model.pojo.Promotions;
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

public class PromotionController {
    /**
     * Lazily created shared instance; the class declares no constructor, so the implicit public
     * one still lets other code create separate instances.
     */
    private static PromotionController promotionController;
    /**
     * Overwritten by getPromotionDetails, getPromotionDetailsById and onClickPromotionAction with
     * the context of the latest call.
     */
    Context context;
    /**
     * Replaced by getPromotionDetails and onClickPromotionAction; their response handlers use the
     * final parameter they captured, so a later call replacing this field does not redirect an
     * earlier request's result.
     */
    public PromotionControllerCallback promotionControllerCallback = null;

    /**
     * Synchronized so that two threads hitting the first use together cannot each create an
     * instance and end up holding different objects.
     */
    public static synchronized PromotionController getInstance() {
        if (promotionController == null) {
            promotionController = new PromotionController();
        }

        return promotionController;
    }

    /**
     * Fetches the customer's promotion list and reports it through onPromotionBindCallback, with
     * SUCCESS and a list of one Promotions per PromotionCommon element, or FAILURE and null.
     */
    public void getPromotionDetails(Context context, final PromotionControllerCallback promotionControllerCallback) {

        this.context = context;
        this.promotionControllerCallback = promotionControllerCallback;
        // ActionType is fixed at 99 for this request; the stored customer id is inserted as the
        // ActorId text exactly as returned, with no escaping.
        String bodyString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPromotionDetailsMobileApp>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActionType>99</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetPromotionDetailsMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // All calls in this class use the same endpoint; only the envelope and the action URI
        // passed as the second argument differ per operation.
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-server.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPromotionDetailsMobileApp",
                bodyString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {

                // A default DocumentBuilderFactory is not namespace aware, so the
                // getElementsByTagName lookups below match the literal prefixed names such as
                // "a:PromotionCommon" and depend on the reply using that exact prefix.
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // getBytes() encodes the reply with the platform default charset before the parser
                // reads it back.
                Document promoDoc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<Promotions> promotionses = new ArrayList<>();
                // Matches PromotionCommon elements at any depth, in document order, so the list
                // keeps the server's ordering.
                NodeList nodeList = promoDoc.getElementsByTagName("a:PromotionCommon");
                Element promoEle = null;
                // No matching element is treated as a failure and reported with a null list, not
                // an empty one, so callers must null-check rather than test for emptiness.
                if (nodeList.getLength() < 1) {
                    promotionControllerCallback.onPromotionBindCallback(Constants.FAILURE, null);
                    return;
                }
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Promotions promotions = new Promotions();
                    // Each child lookup is scoped to this element, so item(0) takes the first
                    // PromotionId, PromotionName and so on inside the current promotion only; with
                    // three PromotionCommon elements the list ends with three entries.
                    promoEle = (Element) nodeList.item(i);
                    // Integer.parseInt throws NumberFormatException if the id text is not a plain
                    // integer, for example if it carries surrounding whitespace.
                    promotions.setPromoId(Integer.parseInt(promoEle.getElementsByTagName("a:PromotionId").item(0).getTextContent()));
                    promotions.setPromoName(promoEle.getElementsByTagName("a:PromotionName").item(0).getTextContent());
                    promotions.setPromoShortDesc(promoEle.getElementsByTagName("a:ProShortDesc").item(0).getTextContent());
                    promotions.setPromoImage(promoEle.getElementsByTagName("a:ProImage").item(0).getTextContent());
                    promotionses.add(promotions);
                }
                // Reached only after every element has been converted, so the callback never sees
                // a partial list.
                promotionControllerCallback.onPromotionBindCallback(Constants.SUCCESS, promotionses);
            }

            @Override
            public void onFailure(Boolean success, String response) {
                // Transport or service failure reports the same FAILURE and null pair as an empty
                // reply, so callers cannot tell the two apart.
                promotionControllerCallback.onPromotionBindCallback(Constants.FAILURE, null);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Fetches one promotion with the current customer's permissions on it and reports through
     * onPromotionDetailsById; this method does not touch the callback field.
     */
    public void getPromotionDetailsById(final Context context, int promotionId, final PromotionCallByIdCallBack promotionCallByIdCallBack) {
        this.context = context;

        // The promotion id is the only per-call input besides the stored customer id; no
        // ActionType element is sent here.
        String bodyString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "         <arok:ObjPromotionRetrieveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:PromotionId>" + promotionId + "</arok2:PromotionId>\n" +
                "         </arok:ObjPromotionRetrieveRequest>\n" +
                "      </arok:GetCustomerPromotionDetailsByPromotionID>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-server.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCustomerPromotionDetailsByPromotionID",
                bodyString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {

                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document promoDoc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                Element promoDetails = null, promoUsrActionDetails = null;
                // Only the first PromotionCommon and first PromotionUserAction in the reply are
                // read, even if the server returns more.
                promoDetails = (Element) promoDoc.getElementsByTagName("a:PromotionCommon").item(0);
                promoUsrActionDetails = (Element) promoDoc.getElementsByTagName("a:PromotionUserAction").item(0);
                Promotions promotions = new Promotions();
                // AllowUnReserve is parsed as an integer while the other permission values are
                // parsed as booleans, so this element must carry numeric text.
                promotions.setAllowUnReserve(Integer.parseInt(promoUsrActionDetails.getElementsByTagName("a:AllowUnReserve").item(0).getTextContent()));
                promotions.setPromoName(promoDetails.getElementsByTagName("a:PromotionName").item(0).getTextContent());
                promotions.setPromoShortDesc(promoDetails.getElementsByTagName("a:ProShortDesc").item(0).getTextContent());
                promotions.setPromoImage(promoDetails.getElementsByTagName("a:ProImage").item(0).getTextContent());
                // Boolean.parseBoolean yields true only for the text "true" in any letter case;
                // "1", "yes" or an empty element all give false.
                promotions.setCanComment(Boolean.parseBoolean(promoUsrActionDetails.getElementsByTagName("a:CanComment").item(0).getTextContent()));
                promotions.setCanClaim(Boolean.parseBoolean(promoUsrActionDetails.getElementsByTagName("a:CanClaim").item(0).getTextContent()));
                // The CanReserve flag is read from the a:CanReverse element of the user-action
                // block.
                promotions.setCanReserve(Boolean.parseBoolean(promoUsrActionDetails.getElementsByTagName("a:CanReverse").item(0).getTextContent()));
                promotions.setPromoId(Integer.parseInt(promoDetails.getElementsByTagName("a:PromotionId").item(0).getTextContent()));
                // Only promotion id, name, short description, image and the permission flags are
                // filled in; other Promotions fields keep their defaults.
                promotionCallByIdCallBack.onPromotionDetailsById(Constants.SUCCESS, promotions);
            }

            @Override
            public void onFailure(Boolean success, String response) {
                promotionCallByIdCallBack.onPromotionDetailsById(Constants.FAILURE, null);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Saves a customer action on a promotion and reports the server's message together with the
     * caller's actionType through onPromoActionServiceCallback.
     */
    public void onClickPromotionAction(Context context, final int actionType, String promotionDetailsXml,
                                       final PromotionControllerCallback promotionControllerCallback) {

        this.context = context;
        this.promotionControllerCallback = promotionControllerCallback;

        // promotionDetailsXml is spliced in verbatim as the request's children, so the caller must
        // supply well-formed elements that use only the soapenv, arok, arok1 and arok2 prefixes
        // declared on the envelope.
        String bodyString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerPromotionDetails>\n" +
                "         <arok:ObjPromotionDetailsSaveRequest>\n" +
                promotionDetailsXml +
                "</arok:ObjPromotionDetailsSaveRequest>\n" +
                "      </arok:SaveCustomerPromotionDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-server.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerPromotionDetails",
                bodyString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document promoActionDoc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // ReturnMessage is looked up without a prefix, unlike the promotion fields; the
                // first match's text is passed on, and actionType is echoed back so one callback
                // can tell which action it is answering.
                promotionControllerCallback.onPromoActionServiceCallback(promoActionDoc.getElementsByTagName("ReturnMessage").item(0).getTextContent(), actionType);

            }

            @Override
            public void onFailure(Boolean success, String response) {
                // On failure the callback still fires with a fixed user-facing message, so callers
                // always receive a string to show.
                promotionControllerCallback.onPromoActionServiceCallback("Something went wrong. Try again later", actionType);
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Retrieves the push-notification history for the stored customer and loyalty ids and reports
     * through onNotificationResponse.
     */
    public void notificationHistory(Context context, final NotificationCallback notificationCallback){
        // ActionType 0 with no PushHistoryIds; deleteNotification and readNotification send to the
        // same operation and differ only in ActionType and the ids element.
        String bodyString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\"><soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>"+AppController.getInstance().sharedRetrive(context,"LOYALTYID")+"</arok2:LoyaltyId>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-server.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails",
                bodyString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                // The success flag from the task is checked before parsing; false is reported the
                // same way as a failure.
                if(success){
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    Document notificationDoc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                    NodeList nodeList = notificationDoc.getElementsByTagName("a:PushHistoryJson");
                    // An empty result is reported as false with a null list, matching the failure
                    // path rather than returning an empty list.
                    if(nodeList != null && nodeList.getLength() > 0) {
                        ArrayList<NotificationHistory> notificationHistorys = new ArrayList<>();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Element element = (Element) nodeList.item(i);
                            NotificationHistory notificationHistory = new NotificationHistory();
                            // ImagesURL and Title are optional: any exception while reading them,
                            // such as item(0) returning null when the tag is absent, leaves an
                            // empty string instead of aborting the whole list.
                            try {
                                notificationHistory.setCampaignImageUrl(element.getElementsByTagName("a:ImagesURL").item(0).getTextContent());
                            }catch (Exception e){
                                notificationHistory.setCampaignImageUrl("");
                            }
                            try{
                                notificationHistory.setCampaignName(element.getElementsByTagName("a:Title").item(0).getTextContent());
                            }catch (Exception e){
                                notificationHistory.setCampaignName("");
                            }
                            // The remaining fields have no such guard, so every history entry must
                            // contain PushMessage, PushHistoryId, JCreatedDate, IsActive, IsRead,
                            // LoyaltyId and PushType.
                            notificationHistory.setMessageNotification(element.getElementsByTagName("a:PushMessage").item(0).getTextContent());
                            notificationHistory.setsMSCampaignId(element.getElementsByTagName("a:PushHistoryId").item(0).getTextContent());
                            // Keeps only the text before the first "T", so a value shaped like
                            // YYYY-MM-DDThh:mm:ss becomes YYYY-MM-DD; a value with no "T" is kept
                            // whole.
                            notificationHistory.setScheduleDate(element.getElementsByTagName("a:JCreatedDate").item(0).getTextContent().split("T")[0]);
                            // IsActive, IsRead and PushType are stored as the raw element text,
                            // with no conversion.
                            notificationHistory.setIsActive(element.getElementsByTagName("a:IsActive").item(0).getTextContent());
                            notificationHistory.setIsRead(element.getElementsByTagName("a:IsRead").item(0).getTextContent());
                            notificationHistory.setLoyaltyId(element.getElementsByTagName("a:LoyaltyId").item(0).getTextContent());
                            notificationHistory.setPushType(element.getElementsByTagName("a:PushType").item(0).getTextContent());
                            notificationHistorys.add(notificationHistory);
                        }
                        // Reported as true only when at least one entry was built, so a non-null
                        // list here is never empty.
                        notificationCallback.onNotificationResponse(true ,notificationHistorys );
                    }
                    else {
                        notificationCallback.onNotificationResponse(false ,null );
                    }
                }
                else {
                    notificationCallback.onNotificationResponse(false ,null );
                }
            }

            @Override
            public void onFailure(Boolean success, String response) {
                notificationCallback.onNotificationResponse(false ,null );
            }
        });
        baseSoapClientAsyncTask.execute();
    }

    /**
     * Deletes the history entries named in idS and reports through onNotificationDelete.
     */
    public void deleteNotification(Context context, String idS, final NotificationCallback notificationCallback){
        // Sent to the same GetPushHistoryDetails operation as the history fetch, with ActionType
        // 2; idS goes into PushHistoryIds verbatim, so its format must be whatever the server
        // expects for one or more ids.
        String bodyString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                " <soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>2</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>"+AppController.getInstance().sharedRetrive(context,"LOYALTYID")+"</arok2:LoyaltyId>\n" +
                "            <arok2:PushHistoryIds>" + idS + "</arok2:PushHistoryIds>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body></soapenv:Envelope>";

        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-server.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails",
                bodyString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                if(success){
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    Document notificationDoc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                    // ReturnValue is looked up without a prefix and must parse as an integer,
                    // otherwise parseInt throws and no callback is reached from this branch.
                    int notifyCount = Integer.parseInt(notificationDoc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                    // Any positive count means success: a ReturnValue of 3 reports true, while 0
                    // or a negative value reports false.
                    if(notifyCount > 0){
                        notificationCallback.onNotificationDelete(true);
                    }
                    else {
                        notificationCallback.onNotificationDelete(false);
                    }
                }
                else {
                    // A false success flag and a transport failure both report false, so the
                    // caller sees one outcome for all non-deletions.
                    notificationCallback.onNotificationDelete(false);
                }
            }

            @Override
            public void onFailure(Boolean success, String response) {
                notificationCallback.onNotificationDelete(false);
            }
        });

        baseSoapClientAsyncTask.execute();
    }

    /**
     * Marks the entries named in idS as read; it mirrors deleteNotification but sends ActionType 1
     * and reports through onNotificationRead.
     */
    public void readNotification(Context context,String idS,final NotificationCallback notificationCallback){
        String bodyString = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "<soapenv:Body>\n" +
                "      <arok:GetPushHistoryDetails>\n" +
                "         <!--Optional:-->\n" +
                "         <arok:objPushHistoryRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context,"CUSTOMERID")+"</arok1:ActorId>\n" +
                "            <arok2:LoyaltyId>"+AppController.getInstance().sharedRetrive(context,"LOYALTYID")+"</arok2:LoyaltyId>\n" +
                "            <arok2:PushHistoryIds>" + idS + "</arok2:PushHistoryIds>\n" +
                "         </arok:objPushHistoryRequest>\n" +
                "      </arok:GetPushHistoryDetails>\n" +
                "   </soapenv:Body></soapenv:Envelope>";
        BaseSoapClientAsyncTask baseSoapClientAsyncTask = new BaseSoapClientAsyncTask(context, "https://loyalty-server.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetPushHistoryDetails",
                bodyString, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException {
                if(success){
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    Document notificationDoc = dBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                    // Same rule as deletion: the reply's ReturnValue must be an integer, and only
                    // a value above zero counts as success.
                    int notifyCount = Integer.parseInt(notificationDoc.getElementsByTagName("ReturnValue").item(0).getTextContent());
                    if(notifyCount > 0){
                        notificationCallback.onNotificationRead(true);
                    }
                    else {
                        notificationCallback.onNotificationRead(false);
                    }
                }
                else {
                    // False success and transport failure both end up as
                    // onNotificationRead(false).
                    notificationCallback.onNotificationRead(false);
                }
            }

            @Override
            public void onFailure(Boolean success, String response) {
                notificationCallback.onNotificationRead(false);
            }
        });

        baseSoapClientAsyncTask.execute();
    }

    /**
     * Implemented by screens that call getPromotionDetails or onClickPromotionAction; each
     * receives only the method matching the call it made.
     */
    public interface PromotionControllerCallback {
        /**
         * success is Constants.SUCCESS with a non-empty list, or Constants.FAILURE with null.
         */
        void onPromotionBindCallback(Boolean success, ArrayList<Promotions> listOfPromotions);

        /**
         * Always called once per onClickPromotionAction, with either the server's ReturnMessage or
         * a fixed error text, plus the actionType the caller passed in.
         */
        void onPromoActionServiceCallback(String promoActionServiceResponse, int actionType);
    }

    /**
     * Receives the single result of getPromotionDetailsById: SUCCESS with a filled Promotions, or
     * FAILURE with null.
     */
    public interface PromotionCallByIdCallBack {
        void onPromotionDetailsById(Boolean success, Promotions promotions);
    }

    /**
     * Shared by the three notification methods; each call triggers only the method matching its
     * request, so an implementer can ignore the others.
     */
    public interface NotificationCallback {
        /**
         * true always comes with a non-empty list; false always comes with null.
         */
        void onNotificationResponse(Boolean success, ArrayList<NotificationHistory> notificationHistories);

        /**
         * true only when the server's ReturnValue is above zero.
         */
        void onNotificationDelete(Boolean delete);

        /**
         * true only when the server's ReturnValue is above zero, as for deletion.
         */
        void onNotificationRead(Boolean read);
    }

}
