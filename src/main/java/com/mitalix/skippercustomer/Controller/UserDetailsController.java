/*
 * Talks to a SOAP customer service for the signed-in customer. Each method builds a request
 * envelope as a string, sends it through BaseSoapClientAsyncTask or BaseSoapConnector, parses the
 * XML reply with a DOM parser and passes the outcome to a caller-supplied callback interface
 * declared at the bottom. One shared instance is reached through getInstance, and its fields carry
 * state between calls: getUserData stores the context and callback that this class's own onSuccess
 * and onFailure later use, and onSuccess stores the parsed Customer that getAccNoExistancy reads
 * for its ActorId. So a details reply must have been parsed before getAccNoExistancy is called,
 * and overlapping getUserData calls share one callback slot.
 */
package com.mitalix.skippercustomer.Controller;

import android.content.Context;
import android.util.Log;

import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.BaseSoapConnector;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Implements BaseSoapClientResponse itself only for the customer details request; getUserData
 * passes this as the handler, so onSuccess and onFailure below belong to that one request.
 */
public class UserDetailsController implements BaseSoapClientAsyncTask.BaseSoapClientResponse {
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static UserDetailsController userDetailsController = null;
    /**
     * Filled by onSuccess with the last parsed details; it stays null until a details reply is
     * parsed, and getAccNoExistancy dereferences it.
     */
    private Customer customer;
    String soapRequest;
    /**
     * Set by getUserData, getUserActiveStatus and onUpdatePhoto; onSuccess uses it only for the
     * log tag when a name field fails to parse.
     */
    Context context;
    /**
     * Overwritten on each getUserData call, so only the latest caller receives the details or
     * failure result.
     */
    public UserDetailsCallback userDetailsCallback = null;

    /**
     * Synchronized so two threads calling at once cannot each build a separate instance.
     */
    public static synchronized UserDetailsController getInstance() {
        if (userDetailsController == null)
            userDetailsController = new UserDetailsController();
        return userDetailsController;
    }
    /**
     * Asks the service whether the stored customer id is active and reports the answer through the
     * callback, echoing API_NAME back unchanged. The result is false only when the reply carries
     * an IsActive value that does not parse as true; an empty result element or a transport
     * failure both report true.
     */
    public void getUserActiveStatus(Context context, final String API_NAME, final CheckIfUserActiveCallback checkIfUserActiveCallback) {
        this.context = context;
        // The user id is read from shared storage under the CUSTOMERID key at the moment the
        // request is built.
        String soapRequest =
                "<soapenv:Envelope " +
                        "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                        "xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" " +
                        "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                        "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:UserActiveOrInActive>\n" +
                        "         <arok:ObjCustomerRetrieveRequest>\n" +
                        "            <arok2:userid>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok2:userid>\n" +
                        "         </arok:ObjCustomerRetrieveRequest>\n" +
                        "      </arok:UserActiveOrInActive>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>";
        // The anonymous handler receives the raw response text on success, or a failure call, and
        // turns either into one callback invocation.
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/UserActiveOrInActive", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // The factory is left at its default, which is not namespace-aware, so tag lookups
                // below match literal prefixed names such as a:IsActive.
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                // An empty UserActiveOrInActiveResult element, with no children, counts as active.
                // If the element is absent, item(0) is null and hasChildNodes throws before any
                // callback fires.
                if (document.getElementsByTagName("UserActiveOrInActiveResult").item(0).hasChildNodes()) {
                    // Boolean.parseBoolean gives true only for the text true in any letter case;
                    // for example False, 0 or an empty string all give false, reach this branch
                    // and report that false value.
                    if (!Boolean.parseBoolean(document.getElementsByTagName("a:IsActive").item(0).getTextContent())) {
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(Boolean.parseBoolean(document.getElementsByTagName("a:IsActive").item(0).getTextContent()), API_NAME);
                    } else {
                        checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, API_NAME);
                    }
                }else {
                    checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, API_NAME);
                }

            }

            @Override
            public void onFailure(Boolean status, String response) {
                // A failed request is reported as active, the same as an empty result.
                checkIfUserActiveCallback.onUserActiveDeactiveStatusResponse(true, API_NAME);
            }
        }).execute();
    }

    /**
     * Sends a caller-built details request whose reply is handled by this class's own onSuccess or
     * onFailure; those read the context and callback stored here, so the fields are set before
     * execute.
     */
    public void getUserData(Context context, String soapRequest, UserDetailsCallback userDetailsCallback) {
        this.context = context;
        this.soapRequest = soapRequest;
        this.userDetailsCallback = userDetailsCallback;
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCustomerDetails", soapRequest, this).execute();
    }

    /**
     * Parses the details reply into a new Customer and passes it to the stored callback with
     * Constants.SUCCESS. Many fields fall back to a default of "-", 0 or -1 when missing or
     * unparseable, but customer type, first name, mobile, the detail ids, email status, the dates
     * and the bank fields have no fallback, so a missing or non-numeric value there throws out of
     * this method and the callback is not called.
     */
    @Override
    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
        // Only the first a:ObjCustomer and a:ObjCustomerDetails elements are used; most fields
        // come from the first, while gender, detail ids, email status and anniversary come from
        // the second.
        Node customer_node = document.getElementsByTagName("a:ObjCustomer").item(0);
        Node customerDetails_node = document.getElementsByTagName("a:ObjCustomerDetails").item(0);
        // If either element is missing, the cast yields null and the first tagText call on it
        // throws a NullPointerException.
        Element element = (Element) customer_node;
        Element elementDetail = (Element) customerDetails_node;

        customer = new Customer();
        // Customer type and first name have no try block, so a missing tag here aborts the whole
        // parse.
        customer.setCustomerType(tagText(element, "a:CustomerType"));
        customer.setUserName(tagText(element, "a:FirstName"));
        try {
            customer.setLastName(tagText(element, "a:LastName"));
        }
        catch (Exception e)
        {
            customer.setLastName("-");
        }
        // Long.parseLong throws NumberFormatException on an empty or non-numeric mobile, which
        // also aborts the parse since there is no catch here.
        customer.setMobile(Long.parseLong(tagText(element, "a:CustomerMobile")));
        try{
            customer.setEmail(tagText(element, "a:CustomerEmail"));
        }
        catch (Exception e){
            customer.setEmail("-");
        }
        // Address1 is looked up without the a: prefix, as are CountryId, CountryName, StateName
        // and CityName below; with a parser that is not namespace-aware these match only elements
        // whose literal tag name has no prefix. A failed lookup leaves the address as "-".
        try{
            String address;
            if (tagText(element, "Address1") != null)
                address = tagText(element, "Address1");
            else address = "";
            if (tagText(element, "Address2") != null)
                tagText(element, "Address2");

            customer.setAddress(address);
        }
        catch (Exception e){
            customer.setAddress("-");
        }
        // Numeric ids fall back to -1 and the zip to 0 when the tag is missing or its text is not
        // a number; for example, an empty a:CustomerId text makes parseInt throw
        // NumberFormatException and the id becomes -1.
        try{
            customer.setCustomer_id(Integer.parseInt(tagText(element, "a:CustomerId")));
        }
        catch (Exception e){
            customer.setCustomer_id(-1);
        }
        try{
            customer.setZip(Long.parseLong(tagText(element, "a:CustomerZip")));
        }
        catch(Exception e){
            customer.setZip(0L);
        }
        try{
            customer.setCountryId(Integer.parseInt(tagText(element, "CountryId")));
        }catch (Exception e){
            customer.setCountryId(-1);
        }
        try{
            customer.setStateId(Integer.parseInt(tagText(element, "a:CustomerStateId")));
        }catch (Exception e){
            customer.setStateId(-1);
        }
        try{
            customer.setCityId(Integer.parseInt(tagText(element, "a:CustomerCityId")));
        }catch (Exception e){
            customer.setCityId(-1);
        }
        // Name fields fall back to "-" and log the exception under the class name of the context
        // saved by the latest call that set it.
        try{
            customer.setCountry(tagText(element, "CountryName"));
        }catch (Exception e){
            customer.setCountry("-");
            Log.d(context.getClass().getName(), e.toString());
        }
        try{
            customer.setState(tagText(element, "StateName"));
        }catch (Exception e){
            customer.setState("-");
            Log.d(context.getClass().getName(), e.toString());
        }
        try{
            customer.setCity(tagText(element, "CityName"));
        }catch (Exception e){
            customer.setCity("-");
            Log.d(context.getClass().getName(), e.toString());
        }
        try{
            customer.setDistrict(tagText(element, "a:DistrictName"));
        }catch (Exception e){
            customer.setDistrict("-");
            Log.d(context.getClass().getName(), e.toString());
        }
        try{
            customer.setGender(tagText(elementDetail, "a:Gender"));
        }catch (Exception e){
            customer.setGender("-");
            Log.d(context.getClass().getName(), e.toString());
        }
        // The profile picture is read from the whole document rather than from either customer
        // element; if it is absent the Customer keeps its default for that field.
        try{
            String profilePicture = document.getElementsByTagName("a:ProfilePicture").item(0).getTextContent();

            customer.setProfileImage(profilePicture);
        }catch (Exception e){
        }

        // From here on there is no fallback: a missing tag or a non-numeric id throws and the
        // callback below is skipped.
        customer.setCustomer_detailId(Integer.parseInt(tagText(elementDetail, "a:CustomerDetailId")));
        customer.setEmailStatus(tagText(elementDetail, "a:EmailStatus"));
        customer.setProffessionId(Integer.parseInt(tagText(elementDetail, "a:ProfessionId")));
        customer.setIncomeId(Integer.parseInt(tagText(elementDetail, "a:IncomeRangeId")));
        customer.setAgegroupId(Integer.parseInt(tagText(elementDetail, "a:AgeGroupId")));
        // Date of birth and anniversary are reformatted for display by AppController;
        // updateProfile converts them back with dateAPIFormat2 before sending.
        customer.setDob(AppController.getInstance().dateUIFormat(tagText(element, "a:DOB")));
        customer.setAnniversary(AppController.getInstance().dateUIFormat(tagText(elementDetail, "a:Anniversary")));
        customer.setLoyaltyId(""+tagText(element, "a:LoyaltyId"));
        customer.setAccountHolderName(""+ tagText(element, "a:AcountHolderName"));
        customer.setAccountNumber(""+ tagText(element, "a:AccountNumber"));
        customer.setBankName(""+ tagText(element, "a:BankName"));
        customer.setIfsc(""+ tagText(element, "a:IFSCCode"));
        customer.setBankAccountVerifiedStatus(""+ tagText(element, "a:bankAccountVerifiedStatus"));
        customer.setBankPassbookImage(""+ tagText(element, "a:BankPassbookImage"));
        // Integer.valueOf throws NumberFormatException for an empty or non-integer TDS text such
        // as 12.5, which also skips the callback.
        customer.setTdsPercentage(Integer.valueOf(""+ tagText(element, "a:TDSPercentage")));


        // Reached only when every field above parsed; the callback receives the same Customer
        // object kept in the customer field.
        userDetailsCallback.onUserDetailsResponse(Constants.SUCCESS, customer);
    }

    /**
     * Transport failure for the details request: logs the response and reports Constants.FAILURE
     * with a null customer, leaving the customer field as it was.
     */
    @Override
    public void onFailure(Boolean status, String response) {
        Log.d(getClass().getSimpleName(), response);
        userDetailsCallback.onUserDetailsResponse(Constants.FAILURE, null);
    }

    /**
     * Sends a new display image value for the stored customer and reports the result through the
     * callback as status, url and message. The loyalty id is taken from AppController's logged-in
     * user details at call time.
     */
    public void onUpdatePhoto(Context context, String displayImage, final UpdateUserProfilePicture updateUserProfilePicture) {
        this.context = context;
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:UpdateCustomerProfileMobileApp>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:ObjCustomer>\n" +
                "             \t<arok2:DisplayImage>" + escapeXml(displayImage) + "</arok2:DisplayImage>\n" +
                "             \t<arok2:LoyaltyId>" + AppController.getInstance().getLoginUserDetails(context).getLoyaltyId() + "</arok2:LoyaltyId>\n" +
                "             </arok2:ObjCustomer>\n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:UpdateCustomerProfileMobileApp>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Unlike the other requests, this one goes through BaseSoapConnector, tagged IMAGEUPDATE,
        // and is started by getClientConnect.
        new BaseSoapConnector(context, soapRequest, "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/UpdateCustomerProfileMobileApp", "https://loyalty-api.example/CustomerMobileServives.svc", "IMAGEUPDATE", new BaseSoapConnector.SoapConnectCallback() {
            @Override
            public void onSoapConnectSuccess(Boolean status, String flag, String response) throws ParserConfigurationException, IOException, SAXException {
                // When status is false the success handler returns without calling the callback,
                // so the caller gets no response in that case.
                if (status) {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                    if (document.getElementsByTagName("UpdateCustomerProfileMobileAppResult").item(0).hasChildNodes()) {
                        // ReturnMessage is split on ~ and the first part must parse as the integer
                        // 1 for success; for example "1~abc.jpg" reports true with url "abc.jpg",
                        // while "0~x" reports false. A value of just "1" with no ~ throws
                        // ArrayIndexOutOfBoundsException because there is no second part.
                        if (Integer.parseInt(document.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[0]) == 1)
                            updateUserProfilePicture.onUpdateUserProfilePicture(true, document.getElementsByTagName("ReturnMessage").item(0).getTextContent().split("~")[1], "");
                        else updateUserProfilePicture.onUpdateUserProfilePicture(false, "", "");
                    } else {
                        // An empty result element reports failure with no url or message.
                        updateUserProfilePicture.onUpdateUserProfilePicture(false, "", "");
                    }
                }
            }

            @Override
            public void onSoapConnectFailure(Boolean status, String flag, String response) {
                // Only this transport failure path supplies a message for the user; the other
                // failure paths pass empty strings.
                updateUserProfilePicture.onUpdateUserProfilePicture(false, "", "Something went wrong! Please try after some time");
            }
        }).getClientConnect();
    }

    /**
     * Replaces the five XML special characters with entity references so user text cannot alter
     * the envelope's structure; for example a&b<c becomes a&amp;b&lt;c. A null input returns null,
     * which string concatenation then writes into the envelope as the text null.
     */
    private static String escapeXml(String value) {
        if (value == null)
            return null;
        // Sized to the input length as a starting capacity; each escaped character grows the
        // builder beyond that as needed.
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': builder.append("&amp;"); break;
                case '<': builder.append("&lt;"); break;
                case '>': builder.append("&gt;"); break;
                case '"': builder.append("&quot;"); break;
                case '\'': builder.append("&apos;"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Returns the text of the first descendant of element with the given tag name. Only
     * DOMException is caught, leaving the empty string; a missing tag makes item(0) null, so
     * getTextContent throws a NullPointerException that reaches the caller, where the try blocks
     * in onSuccess turn it into a default.
     */
    public String tagText(Element element, String key) {
        String _value = "";
        try {
            _value = element.getElementsByTagName(key).item(0).getTextContent();
        } catch (DOMException e) {
            e.printStackTrace();
        }
        return _value;
    }

    /**
     * Builds a SaveCustomerDetails request from the given Customer and reports only whether the
     * service accepted it. Anniversary, gender and date of birth must be non-null since isEmpty is
     * called on them directly; the other optional text fields are checked for null and empty and
     * are left out of the envelope when blank.
     */
    public void updateProfile(final Context context, final Customer customer, final UpdateUserProfileData updateUserProfileData) {
        // ActorId and LoyaltyId come from shared storage rather than from the Customer argument.
        String updateProfileSoapRequest = "<soapenv:Envelope " +
                "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" " +
                "xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:SaveCustomerDetails>\n" +
                "         <arok:ObjCustomerSaveRequest>\n" +
                "            <arok1:ActionType>8</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:IsMobileRequest>true</arok2:IsMobileRequest>\n" +
                "            <arok2:ObjCustomerDetails>\n" +
                "               <arok2:LoyaltyId>" + AppController.getInstance().sharedRetrive(context, "LoyaltyId") + "</arok2:LoyaltyId>\n";
        // An empty anniversary is sent as 0001-01-01 rather than left out; a set value is
        // converted back from the display format by dateAPIFormat2.
        if (!customer.getAnniversary().isEmpty())
            updateProfileSoapRequest += "               <arok2:Anniversary>" + escapeXml(AppController.getInstance().dateAPIFormat2(customer.getAnniversary())) + "</arok2:Anniversary>\n";
        else
            updateProfileSoapRequest += "               <arok2:Anniversary>0001-01-01</arok2:Anniversary>\n";
        updateProfileSoapRequest += "               <arok2:CustomerDetailId>" + customer.getCustomer_detailId() + "</arok2:CustomerDetailId>\n";
        // Gender is left out of the envelope when it is empty.
        if (!customer.getGender().isEmpty())
            updateProfileSoapRequest += "               <arok2:Gender>" + escapeXml(customer.getGender()) + "</arok2:Gender>\n";
        updateProfileSoapRequest += "            </arok2:ObjCustomerDetails>\n" +
                "            <arok2:ObjCustomerJson>\n";

        // Each optional bank and contact field is appended only when non-null and non-empty, so a
        // blank value sends no element at all rather than an empty one.
        if (customer.getAccountNumber() != null && !customer.getAccountNumber().isEmpty())
            updateProfileSoapRequest += "               <arok2:AccountNumber>" + escapeXml(customer.getAccountNumber()) + "</arok2:AccountNumber>\n";

        if (customer.getAccountHolderName() != null && !customer.getAccountHolderName().isEmpty())
            updateProfileSoapRequest += "               <arok2:AcountHolderName>" + escapeXml(customer.getAccountHolderName()) + "</arok2:AcountHolderName>\n";
        // Address1 and, further down, FirstName are always sent; a null value becomes the text
        // null through escapeXml and concatenation.
        updateProfileSoapRequest += "               <arok2:Address1>" + escapeXml(customer.getAddress()) + "</arok2:Address1>\n";
        if (customer.getAddressId() != null && !customer.getAddressId().isEmpty())
            updateProfileSoapRequest += "               <arok2:AddressId>" + escapeXml(customer.getAddressId()) + "</arok2:AddressId>\n";
        if (customer.getBankName() != null && !customer.getBankName().isEmpty())
            updateProfileSoapRequest += "               <arok2:BankName>" + escapeXml(customer.getBankName()) + "</arok2:BankName>\n";

        if (customer.getBankPassbookImage() != null && !customer.getBankPassbookImage().isEmpty())
            updateProfileSoapRequest += "               <arok2:BankPassbookImage>" + escapeXml(customer.getBankPassbookImage()) + "</arok2:BankPassbookImage>\n";
        // CountryId always comes from Constants.COUNTRY_ID rather than the customer's parsed
        // country id, and the relationship, district and native state ids are sent as fixed
        // values.
        updateProfileSoapRequest += "               <arok2:CityId>" + customer.getCityId() + "</arok2:CityId>\n" +
                "               <arok2:CountryId>" + Constants.COUNTRY_ID + "</arok2:CountryId>\n" +
                "               <arok2:CustomerId>" + customer.getCustomer_id() + "</arok2:CustomerId>\n" +
                "               <arok2:CustomerRelationshipId>0</arok2:CustomerRelationshipId>\n" +
                "               <arok2:DistrictId>-1</arok2:DistrictId>\n";

        if (customer.getEmail() != null && !customer.getEmail().isEmpty())
            updateProfileSoapRequest += "               <arok2:Email>" + escapeXml(customer.getEmail()) + "</arok2:Email>\n";
        updateProfileSoapRequest += "               <arok2:FirstName>" + escapeXml(customer.getUserName()) + "</arok2:FirstName>\n";
        if (customer.getIfsc() != null && !customer.getIfsc().isEmpty())
            updateProfileSoapRequest += "               <arok2:IFSCCode>" + escapeXml(customer.getIfsc()) + "</arok2:IFSCCode>\n";
        // JDOB is omitted when the date of birth is empty.
        if (!customer.getDob().isEmpty())
            updateProfileSoapRequest += "               <arok2:JDOB>" + escapeXml(AppController.getInstance().dateAPIFormat2(customer.getDob())) + "</arok2:JDOB>\n";
        updateProfileSoapRequest += "               <arok2:Mobile>" + customer.getMobile() + "</arok2:Mobile>\n" +
                "               <arok2:NativeStateId>0</arok2:NativeStateId>\n" +
                "               <arok2:Nominee/>\n" +
                "               <arok2:StateId>" + customer.getStateId() + "</arok2:StateId>\n" +
                "               <arok2:Zip>" + customer.getZip() + "</arok2:Zip>\n" +
                "            </arok2:ObjCustomerJson>\n" +
                "         </arok:ObjCustomerSaveRequest>\n" +
                "      </arok:SaveCustomerDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCustomerDetails", updateProfileSoapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // Success is any ReturnMessage that parses as a positive integer; for example 5
                // reports true, while 0 or -1 report false. Non-numeric text throws
                // NumberFormatException before the callback is called.
                int returnMessage = Integer.parseInt(document.getElementsByTagName("ReturnMessage").item(0).getTextContent());
                if (returnMessage > 0)
                    updateUserProfileData.onUpdateUserProfileData(true);
                else
                    updateUserProfileData.onUpdateUserProfileData(false);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                updateUserProfileData.onUpdateUserProfileData(false);
            }
        }).execute();
    }

    /**
     * Asks the service whether accNo is already registered, sending it as the UserName of a
     * CheckUserNameExists request. ActorId reads the customer field, so a details reply must have
     * been parsed first or this throws a NullPointerException.
     */
    public void getAccNoExistancy(Context context, String accNo, final OnAccNoExistancyCallback onAccNoExistancyCallback) {
        String checkAccNoSoapRequest =
                "<soapenv:Envelope " +
                        "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                        "xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" " +
                        "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                        "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\" " +
                        "xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" " +
                        "xmlns:arok4=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                        "   <soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:CheckUserNameExists>\n" +
                        "         <arok:ObjLocationSaveRequest>\n" +
                        "            <arok1:ActionType>274</arok1:ActionType>\n" +
                        "            <arok1:ActorId>" + customer.getCustomer_id() + "</arok1:ActorId>\n" +
                        "            <arok2:Location>\n" +
                        "               <arok3:UserName>" + escapeXml(accNo) + "</arok3:UserName>\n" +
                        "            </arok2:Location>\n" +
                        "         </arok:ObjLocationSaveRequest>\n" +
                        "      </arok:CheckUserNameExists>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/CheckUserNameExists", checkAccNoSoapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // A ReturnValue other than 0 or 1 matches neither branch, so no callback is called
                // for it.
                int returnMessage = Integer.parseInt(document.getElementsByTagName("ReturnValue").item(0).getTextContent());
                // 1: account number already exists, 0: available
                if (returnMessage == 1) {
                    onAccNoExistancyCallback.OnAccNoExistancy(Constants.FAILURE);
                } else if (returnMessage == 0) {
                    onAccNoExistancyCallback.OnAccNoExistancy(Constants.SUCCESS);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // A transport failure is reported the same way as an existing account number, so
                // callers cannot tell the two cases apart.
                onAccNoExistancyCallback.OnAccNoExistancy(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Sends a GetCatalogueDetails request with the membership id and hands back the a:Is_Redee
     * text from the first a:CatalogueMobileApiJson element unchanged.
     */
    public void getPanStatus(final Context context, String membershipId, final CheckPanStatusCallback checkPanStatusCallback) {
        String checkPanSoapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "   <soapenv:Header/>\n" +
                " <soapenv:Body>\n" +
                "          <arok:GetCatalogueDetails>\n" +
                "             <arok:ObjCatalogueRetriveRequest>\n" +
                "\t\t\t <arok1:ActionType>277</arok1:ActionType>\n" +
                "                <arok2:ObjCatalogueDetails>\n" +
                "\t\t       <arok2:MemershipID>" + escapeXml(membershipId) + "</arok2:MemershipID>\n" +
                "\t\t       </arok2:ObjCatalogueDetails>\n" +
                "             </arok:ObjCatalogueRetriveRequest>\n" +
                "          </arok:GetCatalogueDetails>\n" +
                "       </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://loyalty-api.example/CustomerMobileServives.svc", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/GetCatalogueDetails", checkPanSoapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));
                // If the reply lacks either element, this line or the next throws before the
                // callback, so SUCCESS is reported only when the text was found.
                Element element = (Element) document.getElementsByTagName("a:CatalogueMobileApiJson").item(0);
                String message = element.getElementsByTagName("a:Is_Redee").item(0).getTextContent();
                checkPanStatusCallback.onPanStatusResponse(Constants.SUCCESS, message);

            }

            @Override
            public void onFailure(Boolean status, String response) {
                // Failure passes a null message, so callers must check status before using it.
                checkPanStatusCallback.onPanStatusResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Receives the parsed details with Constants.SUCCESS, or Constants.FAILURE with a null
     * customer.
     */
    public interface UserDetailsCallback {
        void onUserDetailsResponse(Boolean status, Customer customer);
    }

    /**
     * url carries the part after ~ on success; message is non-empty only on transport failure.
     */
    public interface UpdateUserProfilePicture {
        void onUpdateUserProfilePicture(Boolean status, String url, String message);
    }

    /**
     * status is true only when ReturnMessage parsed as a positive integer.
     */
    public interface UpdateUserProfileData {
        void onUpdateUserProfileData(Boolean status);
    }

    /**
     * Constants.SUCCESS means the number is not yet registered; FAILURE covers both an existing
     * number and a failed request.
     */
    public interface OnAccNoExistancyCallback {
        void OnAccNoExistancy(Boolean status);
    }

    /**
     * message is the raw Is_Redee text on success, or null on failure.
     */
    public interface CheckPanStatusCallback {
        void onPanStatusResponse(Boolean status, String message);
    }
    /**
     * API_NAME is returned exactly as it was passed to getUserActiveStatus.
     */
    public interface CheckIfUserActiveCallback {
        void onUserActiveDeactiveStatusResponse(Boolean status, String API_NAME);
    }
}
