/*
 * Sends the wishlist SOAP requests to a single endpoint and hands the parsed replies back through
 * callbacks. Each public method builds an XML envelope or takes one from its caller, and runs it
 * on a BaseSoapClientAsyncTask whose action is the shared prefix plus the operation name. On a
 * reply it parses the XML into a DOM with parse and reads the tags it needs. Adding an item
 * reports to PlannerAddCallback, and the other three operations report to separate methods of
 * PlannerCallback. The class keeps no per-request state, so the calls may come in any order;
 * envelopes built here read the customer id from shared storage through AppController.
 */
package com.mitalix.skippercustomer.ui.WishList;

import android.content.Context;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Planner;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The member's wishlist (redemption planner): add a catalogue item, ask whether any item exists,
 * list the items and remove one.
 */
public class PlannerController {
    /**
     * Created on the first getInstance call and reused after that.
     */
    static PlannerController plannerController;

    /**
     * Every request in this class goes to this one endpoint.
     */
    private static final String URL = "https://loyalty-api.example/CustomerMobileServives.svc";
    /**
     * Each request's action is this prefix followed by the operation name, such as
     * GetCatalogueDetails or GetPlannerAddedOrNot.
     */
    private static final String ACTION = "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/";

    /**
     * Single-result callback, used only by onAddtoPlanner.
     */
    public interface PlannerAddCallback {
        void onPlannerAddedResponse(Boolean status);
    }

    /**
     * One listener serves three operations. A reply that parses cleanly calls exactly one of these
     * methods.
     */
    public interface PlannerCallback {
        void onPlannerServiceResponse(Boolean status, String errorMsg, ArrayList<Planner> planners);

        /**
         * Receives true when the item count is above zero, and FAILURE when the transport fails.
         */
        void onPlannerExistCheck(Boolean status);

        void onRemovePlannerResponse(Boolean status);
    }

    public static PlannerController getInstance() {
        if (plannerController == null)
            plannerController = new PlannerController();
        return plannerController;
    }

    /**
     * The default factory is not namespace-aware, so a tag lookup matches the literal tag name
     * including its prefix. That is why list fields are looked up as a:RedemptionPlanner, while
     * ReturnMessage and ReturnValue match only elements written without a prefix.
     */
    private static Document parse(String response) throws ParserConfigurationException, IOException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    /**
     * Returns the text of the first matching descendant. If the tag is absent, item(0) is null and
     * getTextContent throws.
     */
    private static String text(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Adds a catalogue item to the wishlist with the request the voucher screen uses for the same
     * purpose (GetCatalogueDetails, ActionType 0), points going in as its CashValue. ReturnMessage
     * above zero is success; "1~exist" means it was already there, which adds nothing.
     */
    public void onAddtoPlanner(Context context, int catalogueId, String points, final PlannerAddCallback plannerAddCallback) {
        // The customer id, points and catalogue id are concatenated into the envelope as plain
        // text.
        String requestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>0</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "                <arok2:CashValue>" + points + "</arok2:CashValue>\n" +
                "               <arok2:CatalogueId>" + catalogueId + "</arok2:CatalogueId>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Reads only the first ReturnMessage anywhere in the reply.
                String returnMessage = parse(response).getElementsByTagName("ReturnMessage").item(0).getTextContent();
                // The exist check runs first, so parseInt never sees "1~exist". For example,
                // "1~exist" gives FAILURE, "3" gives SUCCESS and "0" gives FAILURE. Any other
                // non-numeric text makes parseInt throw before the callback runs.
                if (!returnMessage.equalsIgnoreCase("1~exist") && Integer.parseInt(returnMessage) > 0) {
                    plannerAddCallback.onPlannerAddedResponse(Constants.SUCCESS);
                } else {
                    plannerAddCallback.onPlannerAddedResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // The failure text is only logged. The caller just receives FAILURE.
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                plannerAddCallback.onPlannerAddedResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * GetPlannerAddedOrNot with ActionType 1: ReturnValue is the number of wishlist items, and
     * onPlannerExistCheck gets whether there is any.
     */
    public void GetPlannerAddedOrNot(Context context, final PlannerCallback plannerCallback) {
        // Unlike the list and remove calls, this body is built here, so only the caller's context
        // is needed.
        String requestBody = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetPlannerAddedOrNot>\n" +
                "         <arok:objPlannerRetriveRequest>\n" +
                "            <arok1:ActionType>1</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:objPlannerRetriveRequest>\n" +
                "      </arok:GetPlannerAddedOrNot>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetPlannerAddedOrNot", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // A ReturnValue of "0" reports false and "2" reports true. A missing or
                // non-numeric value throws before the callback runs.
                int count = Integer.parseInt(parse(response).getElementsByTagName("ReturnValue").item(0).getTextContent());
                plannerCallback.onPlannerExistCheck(count > 0);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                // A transport failure goes to the same callback, carrying FAILURE.
                plannerCallback.onPlannerExistCheck(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Sends the caller's GetRedemptionPlannerDetails body; one Planner per a:RedemptionPlanner.
     * An empty wishlist is a failure carrying the screen's "nothing added yet" text.
     */
    public void getPlannerDetails(final Context context, String requestBody, final PlannerCallback plannerCallback) {
        // The caller supplies the whole body; this method fixes only the endpoint and the
        // operation.
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetRedemptionPlannerDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Relies on the prefixed tag name, because parsing is not namespace-aware.
                NodeList nList = parse(response).getElementsByTagName("a:RedemptionPlanner");
                if (nList.getLength() < 1) {
                    // The planner list is null here rather than empty, so callers must check the
                    // status before reading it.
                    plannerCallback.onPlannerServiceResponse(Constants.FAILURE, context.getString(R.string.minus_six), null);
                    return;
                }
                ArrayList<Planner> planners = new ArrayList<>();
                // Every field below must be present in each element. One missing or malformed
                // field in any item throws, and the success callback at the end is never reached.
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    Planner planner = new Planner();
                    planner.setRedemptionPlannerId(Integer.parseInt(text(element, "a:RedemptionPlannerId")));
                    planner.setCatalogoueId(Integer.parseInt(text(element, "a:CatalogueId")));
                    planner.setProdName(text(element, "a:ProductName"));
                    planner.setProdImage(text(element, "a:ProductImage"));
                    planner.setProdCode(text(element, "a:ProductCode"));
                    planner.setCatlogueType(text(element, "a:CatalogueType"));
                    planner.setPointREq(Integer.valueOf(text(element, "a:PointsRequired")));
                    planner.setRedeemablePointBal(Integer.valueOf(text(element, "a:RedeemablePointBalance")));
                    planner.setPointReqToAchive(Integer.valueOf(text(element, "a:PointReqToAchieve")));
                    planner.setRedeemableAvgEarning6(Integer.valueOf(text(element, "a:AvgEarning6Months")));
                    planner.setRedeemableAvgEarning12(Integer.valueOf(text(element, "a:AvgEarning12Months")));
                    // ApplicableTds is the only field parsed as a decimal. The integer fields need
                    // whole numbers, so a value such as "100.0" in PointsRequired throws.
                    planner.setApplicableTDS(Double.parseDouble(text(element, "a:ApplicableTds")));
                    planner.setIs_PlannerRedeemable(Integer.parseInt(text(element, "a:Is_Redeemable")));
                    planners.add(planner);
                }
                // A successful reply carries an empty message and the list in server order.
                plannerCallback.onPlannerServiceResponse(Constants.SUCCESS, "", planners);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                // A transport failure gives an empty message and a null list, unlike the
                // empty-wishlist case, which carries the minus_six text.
                plannerCallback.onPlannerServiceResponse(Constants.FAILURE, "", null);
            }
        }).execute();
    }

    /**
     * Sends the caller's GetPlannerAddedOrNot body (ActionType 17 with the RedemptionPlannerId);
     * ReturnValue above zero means the item was removed.
     */
    public void onRemovePlanner(Context context, String requestBody, final PlannerCallback plannerCallback) {
        // Uses the same operation as the existence check; the ActionType in the caller's body
        // decides that it removes an item.
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetPlannerAddedOrNot", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // A ReturnValue of "1" reports SUCCESS and "0" reports FAILURE.
                if (Integer.parseInt(parse(response).getElementsByTagName("ReturnValue").item(0).getTextContent()) > 0) {
                    plannerCallback.onRemovePlannerResponse(Constants.SUCCESS);
                } else {
                    plannerCallback.onRemovePlannerResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                plannerCallback.onRemovePlannerResponse(Constants.FAILURE);
            }
        }).execute();
    }
}
